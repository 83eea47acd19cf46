/*
 * A ParcelableState that holds one Attachment2 and writes it as a nested parcelable.
 */
package app.action

import android.os.Parcel
import android.os.Parcelable
import app.message3.Attachment2

class ItemActionC(
    val item: Attachment2
) : ParcelableState() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeParcelable records the class name before the contents, so the reader can rebuild
        // the Attachment2.
        dest.writeParcelable(item, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemActionC> = ParcelCreator(15) as Parcelable.Creator<ItemActionC>
    }
}
