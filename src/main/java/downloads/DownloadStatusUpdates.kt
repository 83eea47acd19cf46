@file:JvmName("DownloadStatusUpdates")

package downloads

import app.message3.DownloadStatus
import app.message3.PlainText
import app.messenger.item.PlainItem

/**
 * The chat item with its attachment's download status set to [status] (VoicePlaybackHandler marks
 * a file DOWNLOADING or FOR_DOWNLOAD through it). An item whose message is no PlainText with an
 * attachment comes back as it is.
 */
fun PlainItem.setDownloadStatus(status: DownloadStatus): PlainItem {
    val text = message.ext as? PlainText ?: return this
    val attachment = text.attachment ?: return this
    return copy(message = message.copy(ext = text.copy(attachment = attachment.withStatus(status))))
}

/**
 * The chat item with the download status of its quoted (original) message's attachment set to
 * [status]; its own attachment is left as it is. An item without a quoted attachment comes back as
 * it is.
 */
fun PlainItem.setOriginalDownloadStatus(status: DownloadStatus): PlainItem {
    val text = message.ext as? PlainText ?: return this
    val origin = text.originMessage ?: return this
    val attachment = origin.attachment ?: return this
    return copy(
        message = message.copy(
            ext = text.copy(originMessage = origin.copy(attachment = attachment.withStatus(status)))
        )
    )
}
