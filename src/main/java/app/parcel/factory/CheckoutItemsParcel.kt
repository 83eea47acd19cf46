/*
 * Carries a checkout dialog's item strings, optional title and analytics parameters through a
 * Parcel. writeToParcel's order of list, title, then parameters must match what ParcelCreator type
 * 0 reads.
 */
package app.parcel.factory

import analytics9.Params
import android.os.Parcel
import android.os.Parcelable

class CheckoutItemsParcel(
    val items: List<String>,
    val title: String?,
    val analyticsParameters: Params
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(items)
        dest.writeString(title)
        dest.writeParcelable(analyticsParameters, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckoutItemsParcel> = ParcelCreator(0) as Parcelable.Creator<CheckoutItemsParcel>
    }
}
