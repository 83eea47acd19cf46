package app.chat9

import app.messenger.item.ListItem
import kotlinx.coroutines.CoroutineScope

/**
 * The messages screen's list (MessengerMessagesFragment, launched in the view's lifecycle scope):
 * each items state the view model holds is handed to the messages adapter, as the sub-history
 * screen hands its own to its list (EffectCollector2 kind 0). The state's items are the rows and
 * date headers MessagesViewModel builds for the list.
 */
class MessagesStateObserver(
    private val fragment: MessengerMessagesFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.messagesViewModel.eventFlowReader.collect { state ->
            @Suppress("UNCHECKED_CAST")
            fragment.messagesAdapter.submitList(state.items as List<ListItem>)
        }
    }
}
