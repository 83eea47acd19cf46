/*
 * Runs the CollectChatEventsFlow state collection only while the fragment's view lifecycle is at
 * least RESUMED.
 */
package app.chat5

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.chat.action.ChatEvent
import kotlinx.coroutines.CoroutineScope

internal class CollectOnResumed(
    private val owner: GroupChatFragment,
    private val events: ChatEvent
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val owner = owner
        val events = events
        // repeatOnLifecycle cancels the block when the view falls below RESUMED and starts it anew
        // on each return.
        owner.getViewLifecycleOwner().repeatOnLifecycle(
            Lifecycle.State.RESUMED
        ) {
            CollectChatEventsFlow(owner, events)()
        }
    }
}
