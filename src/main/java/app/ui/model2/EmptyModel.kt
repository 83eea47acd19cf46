package app.ui.model2

import android.os.Parcel
import android.os.Parcelable
import parcel.models.ModelParcelCreator

/**
 * The model with no data (kind 6 of [ModelParcelCreator]). It parcels as a single int, which the
 * creator reads and drops.
 */
object EmptyModel : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents(): Int = 0

    @JvmField
    @Suppress("UNCHECKED_CAST")
    val CREATOR: Parcelable.Creator<EmptyModel> = ModelParcelCreator(6) as Parcelable.Creator<EmptyModel>
}
