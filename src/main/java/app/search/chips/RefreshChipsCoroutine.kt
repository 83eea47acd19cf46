package app.search.chips

import app.flow.dispatch.EmitDispatcher
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine that collects the fragment's state flow with a collector bound to the given items.
 */
class RefreshChipsCoroutine(
    outer: AbstractGlobalSearchFragment,
    val items: List<*>
) : suspend (CoroutineScope) -> Unit {

    private val outerRef = outer

    /**
     * Suspends for as long as the flow keeps emitting, so the job should be cancelled with the
     * fragment's lifecycle.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Collection never completes; the collector gets the items and the fragment
        outerRef.experimentState.collect(
            EmitDispatcher(9, items, outerRef)
        )
    }
}
