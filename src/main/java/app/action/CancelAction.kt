package app.action

import android.os.Parcel
import android.os.Parcelable
import app.message3.Attachment2

/**
 * A cancel request for a chat message's attachment: what the audio row's button sends
 * (app.callbacks.ClickHandler kind 24, inside an ActionCommandC) and what the file row sends
 * (ClickHandler's last kind, inside an AttachmentCommand), with the row's AudioMessage or FileMessage.
 * Chosen parcel layout (DownloadAction's): no caller gives it.
 */
class CancelAction(
    val attachment: Attachment2
) : ParcelableState() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(attachment, flags)
    }

    override fun toString(): String = "Cancel(attachment=$attachment)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CancelAction> = object : Parcelable.Creator<CancelAction> {
            override fun createFromParcel(source: Parcel): CancelAction =
                CancelAction(source.readParcelable<Attachment2>(CancelAction::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<CancelAction?> = arrayOfNulls(size)
        }
    }
}
