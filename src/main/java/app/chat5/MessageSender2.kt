/*
 * Deletes the list item through the delete task, rethrowing any failure, then calls runOnDatabase
 * with null.
 */
package app.chat5

import app.messenger.item.ListItem
import app.share.data.DeleteItemTask

suspend fun ChatViewModel.sendListItem(listItem: ListItem) {
    // Delete the item, then refresh
    val mi = deleteItemTask.value as DeleteItemTask
    mi.deleteItem(messagesRepository, listItem, chatData).getOrThrow()
    runOnDatabase(null)
}
