/*
 * Collects the flow's documentPhotoFinish stream and hands each emitted value to a
 * PhotoDocumentFlowCollector built with this fragment and selector 0.
 */
package app.dispatch5

import kotlinx.coroutines.CoroutineScope

internal class DocumentPhotoFinishCollector(
    val fragment: PhotoDocumentFlowFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.flow.documentPhotoFinish.collect(PhotoDocumentFlowCollector(fragment, 0))
    }
}
