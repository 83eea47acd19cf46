package app.action

import android.os.Parcel
import android.os.Parcelable
import app.message3.Attachment2

/**
 * A request to go on with a chat message's file attachment: what the file row sends
 * (app.callbacks.ClickHandler's last kind) inside an AttachmentCommand, with the row's FileMessage.
 * Chosen parcel layout (DownloadAction's): no caller gives it.
 */
class ResumeAction(
    val attachment: Attachment2
) : ParcelableState() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(attachment, flags)
    }

    override fun toString(): String = "Resume(attachment=$attachment)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResumeAction> = object : Parcelable.Creator<ResumeAction> {
            override fun createFromParcel(source: Parcel): ResumeAction =
                ResumeAction(source.readParcelable<Attachment2>(ResumeAction::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<ResumeAction?> = arrayOfNulls(size)
        }
    }
}
