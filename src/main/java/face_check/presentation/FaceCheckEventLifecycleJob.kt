/*
 * Feeds view model states to the branch-1 state collector while the fragment's view lifecycle is
 * at least CREATED.
 */
package face_check.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun FaceCheckFragment.collectStatesOnLifecycle() {
    viewLifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.CREATED) {
        // flowWithLifecycle defaults to STARTED, so states pass only while the view is started,
        // even though the outer block runs from CREATED.
        viewModel.state
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .collect(FaceCheckStateCollector(fragment = this@collectStatesOnLifecycle, branch = 1))
    }
}
