/*
 * Holds one category tab's title, badge link, optional ext payload and type strings, and writes
 * them into a Parcel in a fixed order that CREATOR must read back in the same order.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable

data class CategoryTabsItem(
    val title: String,
    val badgeUrl: String?,
    val ext: ExtBase?,
    val extType: String,
    val accountType: String?,
    val placeholder: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeString(this.title)
        parcel.writeString(this.badgeUrl)
        // writeParcelable stores the class name along with the contents and accepts null, so a
        // missing ext survives the round trip.
        parcel.writeParcelable(this.ext, flags)
        parcel.writeString(this.extType)
        parcel.writeString(this.accountType)
        parcel.writeString(this.placeholder)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryTabsItem> =
            ParcelCreator2(9) as Parcelable.Creator<CategoryTabsItem>
    }
}
