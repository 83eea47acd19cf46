package app.status

import app.message3.DownloadStatus
import app.message3.PlainText
import app.messenger.item.PlainItem

/**
 * The plain item with its attachment's download status replaced (the downloaders mark a failed
 * download with it); an item without an attachment comes back as it is.
 */
fun PlainItem.withDownloadStatus(status: DownloadStatus): PlainItem {
    val ext = message.ext as? PlainText ?: return this
    val attachment = ext.attachment ?: return this
    return copy(message = message.copy(ext = ext.copy(attachment = attachment.withStatus(status))))
}
