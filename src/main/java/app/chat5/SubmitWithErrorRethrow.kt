/*
 * Downloads an attachment for the item, calls runOnDatabase(null) whether or not it succeeds, then
 * rethrows any failure.
 */
package app.chat5

import app.messenger.item.ListItem
import app.messenger.item.PlainItem

internal class SubmitWithErrorRethrow(
    private val owner: ChatViewModel,
    private val request: ListItem
) {
    suspend operator fun invoke() {
        val loader = owner.attachmentDownloader.value
        // runCatching also catches the cast's ClassCastException and cancellation, so
        // runOnDatabase still runs before they propagate.
        val error = runCatching { loader.downloadAttachment(owner.messagesRepository, request as PlainItem) }.exceptionOrNull()
        if (error != null) {
            owner.runOnDatabase(null)
            throw error
        } else {
            owner.runOnDatabase(null)
        }
    }
}
