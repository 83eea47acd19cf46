/*
 * Downloads a message for the item, calls runOnDatabase(null) either way, then rethrows any
 * download failure.
 */
package app.chat5

import app.messenger.item.ListItem
import app.messenger.item.PlainItem

internal class LoadWithErrorRethrow(
    private val owner: ChatViewModel,
    private val request: ListItem
) {
    suspend operator fun invoke() {
        val loader = owner.messageDownloader.value
        // The cast throws ClassCastException before any download when the item is not a PlainItem.
        val error = loader.downloadMessage(owner.messagesRepository, request as PlainItem).exceptionOrNull()
        if (error != null) {
            owner.runOnDatabase(null)
            throw error
        } else {
            owner.runOnDatabase(null)
        }
    }
}
