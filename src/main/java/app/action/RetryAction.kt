package app.action

import android.os.Parcel
import android.os.Parcelable
import app.message3.Attachment2

/**
 * A request to fetch a chat message's file attachment again: what the file row sends
 * (app.callbacks.ClickHandler's last kind) inside an AttachmentCommand, with the row's FileMessage.
 * Chosen parcel layout (DownloadAction's): no caller gives it.
 */
class RetryAction(
    val attachment: Attachment2
) : ParcelableState() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(attachment, flags)
    }

    override fun toString(): String = "Retry(attachment=$attachment)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RetryAction> = object : Parcelable.Creator<RetryAction> {
            override fun createFromParcel(source: Parcel): RetryAction =
                RetryAction(source.readParcelable<Attachment2>(RetryAction::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<RetryAction?> = arrayOfNulls(size)
        }
    }
}
