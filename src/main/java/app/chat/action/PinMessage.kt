package app.chat.action

import android.os.Parcel
import android.os.Parcelable

/**
 * A pinned message of a chat as the pin bar shows it.
 *
 * @property text the message's text
 * @property sender who sent it
 * @property time when it was sent, as shown
 * @property contentId the pin's creation stamp
 * @property messageId the pinned message, which the chat scrolls to when the pin is tapped
 */
data class PinMessage(
    val text: String,
    val sender: String,
    val time: String,
    val contentId: Long,
    val messageId: Long,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The three strings first, then the two longs, as ParcelCreator reads them back.
        dest.writeString(text)
        dest.writeString(sender)
        dest.writeString(time)
        dest.writeLong(contentId)
        dest.writeLong(messageId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PinMessage> = ParcelCreator(21)
    }
}
