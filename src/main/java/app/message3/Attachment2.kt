package app.message3

import android.os.Parcelable

/**
 * An attachment of a chat message: image, video, audio, file or location. Each kind keeps where
 * the file is on the server ([url]) and on the device ([uri]) and how far its download got, and
 * gives a copy with one of them changed as the download moves on.
 *
 * @property type the attachment's kind
 */
sealed class Attachment2(val type: AttachmentType) : Parcelable {

    /** Where the file is on the server. */
    abstract val url: String?

    /** Where the file is on the device, once it is there. */
    abstract val uri: String?

    /** How far the download got. */
    abstract val status: DownloadStatus?

    /** A copy with another server address. */
    abstract fun withUrl(url: String?): Attachment2

    /** A copy with another device address. */
    abstract fun withUri(uri: String?): Attachment2

    /** A copy with another download status. */
    abstract fun withStatus(status: DownloadStatus): Attachment2
}
