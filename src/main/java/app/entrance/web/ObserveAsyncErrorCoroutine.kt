/*
 * Forwards async errors from the fragment's flow to the id 1 collector, and returns at once if
 * there is no flow or no error state flow.
 */
package app.entrance.web

import kotlinx.coroutines.CoroutineScope

class ObserveAsyncErrorCoroutine(
    val fragment: EntranceSpaWebFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val entranceFlow = fragment.flow ?: return
        val asyncErrorStateFlow = entranceFlow.asyncErrorStateFlow ?: return
        asyncErrorStateFlow.collect(EntranceMainDialogStateCollector(fragment, 1))
    }
}
