/*
 * Collects view-model effects from STARTED onward, so EventCollector index 0 handles them whenever
 * the view is visible.
 */
package groups.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun GroupsFragment.startedLifecycleLauncher() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.effects.collect(EventCollector(this@startedLifecycleLauncher, 0))
    }
}
