package app.choose.state

import app.history.LifecycleObserverHolder

/**
 * Screen-state variant with history items; unlike HistoryLoaded it has no label.
 */
class HistoryState(val historyItems: LifecycleObserverHolder) : ScreenState() {

}
