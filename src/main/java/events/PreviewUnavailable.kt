package events

import android.os.Parcel
import android.os.Parcelable
import app.action.ParcelableState
import app.message3.ImageAttachment

/**
 * An image attachment whose preview cannot be drawn (MessageAttachmentsView.renderImage, when its
 * preview mapping gives nothing): sent, wrapped in an app.action.AttachmentCommand, to the view's
 * ActionHandler, as the other attachment actions (app.action.DownloadAction, ...) are.
 */
class PreviewUnavailable(
    val attachment: ImageAttachment
) : ParcelableState() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(attachment, flags)
    }

    override fun toString(): String = "PreviewUnavailable(attachment=$attachment)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreviewUnavailable> = object : Parcelable.Creator<PreviewUnavailable> {
            override fun createFromParcel(source: Parcel): PreviewUnavailable =
                PreviewUnavailable(source.readParcelable<ImageAttachment>(PreviewUnavailable::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<PreviewUnavailable?> = arrayOfNulls(size)
        }
    }
}
