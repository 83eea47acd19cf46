/*
 * Holds a status name, optional count and message, and writes them to a Parcel.
 */
package app.transfer.status

import android.os.Parcel
import android.os.Parcelable
import app.group.ParcelCreatorDispatcher

class StatusInfo(
    val name: String?,
    val count: Int?,
    val message: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // The message is written before the count, not in constructor order; a null count writes
        // only 0, while a count of 5 writes 1 then 5.
        dest.writeString(message)
        if (count == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1); dest.writeInt(count)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<StatusInfo> = ParcelCreatorDispatcher(10) as Parcelable.Creator<StatusInfo>
    }
}
