/*
 * Holds a list item with the screen position and size of its view, parcelled in field order item,
 * top, left, height, width, so reading must follow that order.
 */
package app.messenger.popup

import android.os.Parcel
import android.os.Parcelable
import app.messenger.item.ListItem

class PopupAnchor(val item: ListItem, val top: Float, val left: Float, val height: Int, val width: Int) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(item, flags)
        dest.writeFloat(top)
        dest.writeFloat(left)
        dest.writeInt(height)
        dest.writeInt(width)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PopupAnchor> = ModelCreator(21)
    }
}
