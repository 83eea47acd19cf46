package app.choose.state

import app.history.LifecycleObserverHolder

/**
 * Load-state variant with history items and an optional label that may be null.
 */
class HistoryLoaded(val historyItems: LifecycleObserverHolder, val label: String?) : LoadState() {

}
