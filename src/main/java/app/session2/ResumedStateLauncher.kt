/*
 * Collects the view model's event flow with a kind-1 collector, which drives the groups views,
 * errors and selection, only while the fragment's view is at least RESUMED.
 */
package app.session2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

internal class ResumedStateLauncher(private val fragment: GroupsFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            fragment.groupsViewModel.eventFlow.collect(ChatStateCollector(fragment, 1))
        }
    }
}
