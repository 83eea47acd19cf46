/*
 * Parcels a spinner's size and color by having each write itself in turn; the creator obtained
 * from ParcelableCreators must read them back in that order.
 */
package spinner.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel9.ParcelableCreators

data class Spinner2UiModel(
    val size: KindTag,
    val color: TypeTag
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        size.writeToParcel(parcel, flags)
        color.writeToParcel(parcel, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Spinner2UiModel> = ParcelableCreators(7) as Parcelable.Creator<Spinner2UiModel>
    }
}
