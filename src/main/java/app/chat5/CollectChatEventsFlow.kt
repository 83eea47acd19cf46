/*
 * Passes each view-model state value to a NetworkSyncer built from the fragment and the stored
 * events.
 */
package app.chat5

import app.share.data.NetworkSyncer
import app.chat.action.ChatEvent

internal class CollectChatEventsFlow(
    private val owner: GroupChatFragment,
    private val events: ChatEvent
) {
    suspend operator fun invoke() {
        val owner = owner
        val events = events
        owner.viewModel.state.collect(NetworkSyncer(13, owner, events))
    }
}
