package listeners

import actor.ActorHost
import io.ItemsUpdate
import kz.garroro.mobile.modules.messenger.views.MessagesListFragment
import sources.MessagesSource

/**
 * Follows a chat's MessagesSource for its screen (MessagesListFragment registers it in onCreateView
 * and unregisters it in onDestroyView): each update the source publishes becomes the list adapter's
 * state, on the screen's actor, so the rows change on the main thread and wait while the screen is
 * paused.
 */
class MessagesDataListener(
    private val fragment: MessagesListFragment,
    private val host: ActorHost
) : MessagesSource.Listener {

    override fun onItemsUpdate(update: ItemsUpdate) {
        host.postTask {
            fragment.adapter.state = update
        }
    }
}
