/*
 * Moves the pinned-message banner to the next pinned item and emits the new pin state. It then
 * cancels running middle-page loads and reloads the list around the chosen pinned message.
 */
package app.chat5

import app.chat.events.ChatPinEvent
import app.chat2.ChatPinData
import app.chat.action.MiddleMessage
import app.chat.action.PinMessage
import app.message3.Direction

class PageNavigationLambda(
    private val viewModel: ChatViewModel,
    private val state: ChatPinData,
    private val item: PinMessage
) : suspend () -> Unit {
    override suspend fun invoke(): Unit = viewModel.run {
        val pinData = runCatching {
            this@PageNavigationLambda.state.run {
                // Both indices wrap around the list of pinned items
                var newIndex = itemIndex + 1
                // Example: with 3 items and itemIndex 2, newIndex becomes 3 and wraps to 0; with
                // no items it also ends at 0.
                if (newIndex > items.size - 1) newIndex = 0
                // A linePosition of 0 wraps prevIndex to the last index, which is 2 for 3 items.
                val prevIndex = if (linePosition - 1 < 0) items.size - 1 else linePosition - 1
                // show is false exactly when newIndex ended at 0, either by wrapping or because it
                // started there.
                val show = newIndex != 0
                ChatPinData(preferencesHolder.value.preferences.preferences.getBoolean("isPinTooltipViewed", false), items, newIndex, prevIndex, show)
            }
        }.getOrThrow()
        effectChannel.emit(ChatPinEvent(pinData))
        val direction = Direction.UP
        // Both middle loads are cancelled before a new database load is started around the pinned
        // message's id.
        if (isJobActive("loadMoreFromDatabase.MIDDLE")) activeJobs["loadMoreFromDatabase.MIDDLE"]?.cancel(null)
        if (isJobActive("loadMoreFromNetwork.MIDDLE")) activeJobs["loadMoreFromNetwork.MIDDLE"]?.cancel(null)
        loadMoreFromDatabase(MiddleMessage(item.messageId.toString()))
    }
}
