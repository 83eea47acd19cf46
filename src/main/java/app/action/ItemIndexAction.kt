/*
 * A ParcelableState that pairs an AudioMessage with an integer position and sends both through a
 * Parcel.
 */
package app.action

import android.os.Parcel
import android.os.Parcelable
import app.message3.AudioMessage
import app.history.ParcelCreator

class ItemIndexAction(
    val item: AudioMessage,
    val position: Int
) : ParcelableState() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The AudioMessage fields come first, written inline, and the position follows; a reader
        // must keep this order.
        item.writeToParcel(dest, flags)
        dest.writeInt(position)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemIndexAction> = ParcelCreator(13) as Parcelable.Creator<ItemIndexAction>
    }
}
