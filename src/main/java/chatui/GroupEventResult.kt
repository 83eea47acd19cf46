/*
 * Parcels a group id and its event, with CREATOR reading both back in the order they were written.
 */
package chatui

import android.os.Parcel
import android.os.Parcelable
import chat.ChatEvent

/** A group's event in the chat (ChatFlow reads the event's ordinal). */
class GroupEventResult(val groupId: String, val event: ChatEvent) : ChatResult {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(groupId)
        // The event travels as its constant name, so the read side's ChatEvent.valueOf throws
        // IllegalArgumentException on a name that matches no constant.
        dest.writeString(event.name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GroupEventResult> {
            override fun createFromParcel(parcel: Parcel): GroupEventResult =
                GroupEventResult(parcel.readString()!!, ChatEvent.valueOf(parcel.readString()!!))

            override fun newArray(size: Int): Array<GroupEventResult?> = arrayOfNulls(size)
        }
    }
}
