package app.action

import android.os.Parcel
import android.os.Parcelable
import app.message3.Attachment2

/**
 * A request to open a chat message's attachment that is already on the device: what the
 * attachment views send when a DOWNLOADED file is tapped (OffsetUpdateLambda kind 3), and what
 * VoicePlaybackHandler answers by reading the file's info and showing it. The attachment is
 * parcelled with its type header, as DownloadAction's is.
 */
class OpenFileAction(
    val attachment: Attachment2
) : ParcelableState() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(attachment, flags)
    }

    override fun toString(): String = "OpenFile(attachment=$attachment)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OpenFileAction> = object : Parcelable.Creator<OpenFileAction> {
            override fun createFromParcel(source: Parcel): OpenFileAction =
                OpenFileAction(source.readParcelable<Attachment2>(OpenFileAction::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<OpenFileAction?> = arrayOfNulls(size)
        }
    }
}
