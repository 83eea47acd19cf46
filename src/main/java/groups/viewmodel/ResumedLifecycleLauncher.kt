/*
 * While the view is resumed, it collects groupsState into EventCollector index 1 to drive the
 * loader.
 */
package groups.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun GroupsFragment.resumedLifecycleLauncher() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        viewModel.groupsState.collect(EventCollector(this@resumedLifecycleLauncher, 1))
    }
}
