package app.dispatch5

import kotlinx.coroutines.CoroutineScope

internal class VisibleHeaderStateCollector(
    val fragment: PhotoDocumentFlowFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Collector index 1 selects the header visibility handling.
        fragment.flow.visibleHeaderState.collect(PhotoDocumentFlowCollector(fragment, 1))
    }
}
