/*
 * Suspends while feeding the dialog flow's entrance finish events to a kind-0 FlowResultCollector.
 */
package app.entrance.web

import kotlinx.coroutines.CoroutineScope

internal class EntranceObserver(private val fragment: EntranceMainDialog) {

    suspend fun observe(scope: CoroutineScope) {
        fragment.flow.entranceFinishState.collect(FlowResultCollector(fragment, 0))
    }
}
