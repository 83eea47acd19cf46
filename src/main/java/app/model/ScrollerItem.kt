/*
 * An order entry with an optional order ID and text plus a list of scroller data. It is written to
 * a parcel with the list length ahead of the items.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.model.PartModelCreator as ParcelCreator

data class ScrollerItem private constructor(
    val orderId: String?,
    val text: String?,
    val sku: List<ScrollerData>
) : Parcelable {

    constructor(orderId: String?, sku: List<ScrollerData>, text: String?) : this(orderId, text, sku)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderId)
        parcel.writeString(text)
        // The count tells a reader how many items follow; an empty list writes just 0.
        parcel.writeInt(sku.size)
        sku.forEach { scrollerData ->
            scrollerData.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScrollerItem> = ParcelCreator(11)
    }
}
