/*
 * Parcels a group id and its enabled flag, with CREATOR reading both back in the same order.
 */
package chatui

import android.os.Parcel
import android.os.Parcelable

/** A group's enabled state changed in the chat (ChatFlow updates the group). */
class GroupUpdateResult(val groupId: String, val enabled: Boolean) : ChatResult {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(groupId)
        // Parcel has no boolean write here, so the flag goes out as 1 or 0, and the reader takes
        // any non-zero int as true.
        dest.writeInt(if (enabled) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GroupUpdateResult> {
            override fun createFromParcel(parcel: Parcel): GroupUpdateResult =
                GroupUpdateResult(parcel.readString()!!, parcel.readInt() != 0)

            override fun newArray(size: Int): Array<GroupUpdateResult?> = arrayOfNulls(size)
        }
    }
}
