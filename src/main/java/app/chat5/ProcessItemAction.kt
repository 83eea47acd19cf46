/*
 * Deletes the item through the delete task, using the messages repository and chat data, then
 * calls runOnDatabase(null) only if the deletion succeeded.
 */
package app.chat5

import app.messenger.item.ListItem
import app.share.data.DeleteItemTask

class ProcessItemAction(val owner: ChatViewModel, val item: ListItem) {

    suspend operator fun invoke() {
        val value = owner.deleteItemTask.value as DeleteItemTask
        val data = owner.chatData
        value.deleteItem(owner.messagesRepository, item, data).getOrThrow()
        owner.runOnDatabase(null)
    }
}
