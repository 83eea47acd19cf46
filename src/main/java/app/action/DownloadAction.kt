package app.action

import android.os.Parcel
import android.os.Parcelable
import app.message3.Attachment2

/**
 * A request to download a chat message's attachment (an audio, an image, a file): what the
 * attachment views send when the file is not on the device yet (OffsetUpdateLambda,
 * DownloadActionLambda), and what VoicePlaybackHandler answers by marking the item DOWNLOADING.
 * The attachment is parcelled with its type header, as the other attachment actions are.
 */
class DownloadAction(
    val attachment: Attachment2
) : ParcelableState() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(attachment, flags)
    }

    override fun toString(): String = "Download(attachment=$attachment)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DownloadAction> = object : Parcelable.Creator<DownloadAction> {
            override fun createFromParcel(source: Parcel): DownloadAction =
                DownloadAction(source.readParcelable<Attachment2>(DownloadAction::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<DownloadAction?> = arrayOfNulls(size)
        }
    }
}
