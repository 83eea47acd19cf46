/*
 * Each time the view is resumed, it collects groupsState into a StateHandler made from the given
 * observer with index 8.
 */
package groups.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.callbacks.StateHandler

suspend fun GroupsFragment.resumedObserverLauncher(observer: BackCallback) {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        viewModel.groupsState.collect(StateHandler(observer, 8))
    }
}
