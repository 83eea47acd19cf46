package app.chat5

import app.messenger.item.ListItem
import app.share.data.DeleteItemTask

suspend fun ChatViewModel.sendListItem(listItem: ListItem) {
    // Delete the item, then refresh
    val mi = gifFlow.value as DeleteItemTask
    // getOrThrow means a failed delete skips the refresh.
    mi.deleteItem(chatRepository, listItem, chatData).getOrThrow()
    runOnDatabase(null)
}
