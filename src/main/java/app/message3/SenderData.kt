package app.message3

import android.os.Parcel
import android.os.Parcelable

/**
 * Who wrote a chat message, as the server sends it in "senderData": the author's id, the name
 * shown above the message and the address of the author's picture.
 */
data class SenderData(
    val id: String,
    val name: String?,
    val iconUrl: String?,
) : Parcelable {

    /** The author's id, under the name the chat's link analytics tell a manager's message from a system one by (ActionHandler). */
    val managerId: String get() = id

    /** The picture's address, as the agent avatar row reads it. */
    val url: String? get() = iconUrl

    /** The name the avatar falls back to (its letter) when there is no picture. */
    val fallbackName: String? get() = name

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(iconUrl)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SenderData> {
            override fun createFromParcel(parcel: Parcel): SenderData =
                SenderData(parcel.readString()!!, parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<SenderData?> = arrayOfNulls(size)
        }
    }
}
