/*
 * A ParcelableState that holds one AudioMessage and writes its fields straight into the Parcel.
 */
package app.action

import android.os.Parcel
import android.os.Parcelable
import app.message3.AudioMessage
import app.history.ParcelCreator

class ItemActionG(
    val item: AudioMessage
) : ParcelableState() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Written inline with no class name, so the reader must already know it is an
        // AudioMessage.
        item.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemActionG> = ParcelCreator(19) as Parcelable.Creator<ItemActionG>
    }
}
