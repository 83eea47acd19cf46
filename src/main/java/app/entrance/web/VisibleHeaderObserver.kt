package app.entrance.web

import kotlinx.coroutines.CoroutineScope

internal class VisibleHeaderObserver(private val fragment: EntranceMainDialog) {

    suspend fun observe(scope: CoroutineScope) {
        // Suspends while collecting, and maps each Boolean to toolbar VISIBLE or GONE.
        fragment.flow.visibleHeaderState.collect(FlowResultCollector(fragment, 1))
    }
}
