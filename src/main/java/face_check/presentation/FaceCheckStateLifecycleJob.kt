/*
 * Sends the view model's one-off events to the branch-0 collector, restarting whenever the view
 * lifecycle reaches CREATED.
 */
package face_check.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun FaceCheckFragment.collectEventsOnLifecycle() {
    viewLifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.CREATED) {
        viewModel.events.collect(
            FaceCheckStateCollector(fragment = this@collectEventsOnLifecycle, branch = 0),
        )
    }
}
