/*
 * Parcelable wrapper that pairs a list item with an x and y offset.
 */
package app.comments

import android.os.Parcel
import android.os.Parcelable
import app.messenger.item.ListItem
import payment.parcel.ParcelableFactory

internal class PositionedItem(
    @JvmField
    val item: ListItem,
    @JvmField
    val offsetX: Float,
    @JvmField
    val offsetY: Float
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, i: Int) {
        // Written as item, offsetX, offsetY; whatever reads the parcel must read them in the same
        // order.
        dest.writeParcelable(this.item, i)
        dest.writeFloat(this.offsetX)
        dest.writeFloat(this.offsetY)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PositionedItem?> = ParcelableFactory(7)
    }
}
