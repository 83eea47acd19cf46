/*
 * Feeds the EntranceViewModel's event flow into the id 0 collector, which handles loading, error
 * and async error states. The cast throws if the fragment's viewModel is of another type.
 */
package app.entrance.web

import app.entrance.viewmodel.EntranceViewModel
import kotlinx.coroutines.CoroutineScope

class ObserveTargetStateCoroutine(
    val fragment: EntranceSpaWebFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val entranceViewModel = fragment.viewModel as EntranceViewModel
        entranceViewModel.eventFlow.collect(EntranceMainDialogStateCollector(fragment, 0))
    }
}
