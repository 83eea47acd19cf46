/*
 * Toggles one item's selection in the message cache and returns whether selection mode should stay
 * on. deleteItem rebuilds the cached list, writes it back, and logs a Delete analytics event when
 * the tap adds a second selected item.
 */
package app.share.data

import app.analytics16.WorkerApi
import app.analytics4.AnalyticsEvent
import app.chat.action.ResultSource
import app.chat.list.MessageItemCache
import app.chat2.ChatData
import app.messenger.item.ListItem
import app.navigation3.ModuleAnalyticsTracker
import tasks.BackgroundTask

class DeleteItemTask(
    private val analyticsLogger: WorkerApi
) : BackgroundTask {

    override fun start() = runCatching {

    }

     fun deleteItem(messengerItemCache: MessageItemCache, item: ListItem, chatData: ChatData): Result<Boolean> =
        runCatching {

            // True when the tapped item is already selected, so this tap deselects it.
            val willRemoveSelectionMode = item.isItemSelected
            val willEnterSelectionMode = !willRemoveSelectionMode
            // Example: only A is selected and A is tapped, so no other item is selected and A is
            // being deselected; the result is false and every item leaves selection mode.
            val willKeepSelectionMode = messengerItemCache.getItems().any { it.getStableId() != item.getStableId() && it.isItemSelected } || !willRemoveSelectionMode
            // Counted before the toggle, so the tapped item's new state is not included.
            val itemsSelectionSize = messengerItemCache.getItems().filter { it.isItemSelected }.size

            // Only the item with the matching stable id has its selected flag flipped, and every
            // item, that one included, gets the same selection-mode flag.
            val items = messengerItemCache.getItems()
                .map { listItem ->
                    if (listItem.getStableId() == item.getStableId()) {
                        listItem.withSelected(willEnterSelectionMode)
                    } else {
                        listItem
                    }.withSelectionMode(willKeepSelectionMode)
                }

            // Example: A is selected and B is tapped, so the count is 1 and B is being selected;
            // the event is logged with B's id. Deselecting, or adding a third item, logs nothing.
            if (itemsSelectionSize == 1 && !willRemoveSelectionMode) {
                // An item that is not a ResultSource yields a null message, and the event then
                // carries an empty analytics map.
                val resultMessenger = item as? ResultSource
                val message = resultMessenger?.resolve()

                val analyticsEvent =
                    AnalyticsEvent(
                        group = chatData.groupName,
                        session_id = chatData.sessionId,
                        message_id = item.getStableId(),
                        action = "Delete",
                        group_id = chatData.groupId,
                        analytics = message?.analytics ?: emptyMap()
                    )

                (analyticsLogger as ModuleAnalyticsTracker).logEvent(analyticsEvent)
            }

            messengerItemCache.updateItems(items)

            // Any exception from the cache or the logger cast ends up as a failed Result instead
            // of this value.
            willKeepSelectionMode

        }

    override fun stop() = runCatching {

    }
}
