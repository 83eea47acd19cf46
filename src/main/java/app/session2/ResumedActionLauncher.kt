/*
 * While the fragment's view is at least RESUMED, collects the view model's state flow with a
 * kind-2 collector, which sends banner data to the adapter.
 */
package app.session2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

internal class ResumedActionLauncher(private val fragment: GroupsFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            fragment.groupsViewModel.stateFlow.collect(ChatStateCollector(fragment, 2))
        }
    }
}
