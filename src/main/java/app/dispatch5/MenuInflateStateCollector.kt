/*
 * Collects the flow's menuInflateState stream and hands each emitted value to a
 * PhotoDocumentFlowCollector built with this fragment and selector 2.
 */
package app.dispatch5

import kotlinx.coroutines.CoroutineScope

internal class MenuInflateStateCollector(
    val fragment: PhotoDocumentFlowFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.flow.menuInflateState.collect(PhotoDocumentFlowCollector(fragment, 2))
    }
}
