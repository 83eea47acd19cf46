package app.chat9

import app.messenger.item.BlockItem

/**
 * MessagesViewModel's ItemRefreshIntent: the row replaces the cached row with its id (a row the
 * list no longer holds is not added back) and the list state is rebuilt from the cache.
 */
class RefreshItemJob(
    private val owner: MessagesViewModel,
    private val item: BlockItem,
) : suspend () -> Unit {
    override suspend fun invoke() {
        owner.pendingPayload.updateItem(item)
        owner.processMessagesState()
    }
}
