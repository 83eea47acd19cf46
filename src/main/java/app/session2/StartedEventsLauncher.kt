/*
 * Collects permission events from eventSender with a kind-0 collector while the fragment's view is
 * at least STARTED, a longer window than the RESUMED one the other two launchers use.
 */
package app.session2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

internal class StartedEventsLauncher(private val fragment: GroupsFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // repeatOnLifecycle restarts collection each time the view lifecycle reaches STARTED and
        // cancels it when the lifecycle falls below that state.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.groupsViewModel.eventSender.collect(ChatStateCollector(fragment, 0))
        }
    }
}
