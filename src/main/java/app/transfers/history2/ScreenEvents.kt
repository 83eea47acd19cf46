package app.transfers.history2

import analytics4.BaseAnalyticsLogger
import android.os.Bundle
import app.base5.BaseFragment

/**
 * Logs the screen event [name] with [params] to the analytics [providers] through the flow's logger, as the
 * transfers search logs its query event (SearchQueryAnalyticsCollector: each value cut to 100 characters).
 * Nothing is logged without a flow or when its logger is not a BaseAnalyticsLogger.
 */
internal fun BaseFragment.logScreenEvent(name: String, params: Map<String, String?>, providers: List<String>) {
    val logger = flow?.logger as? BaseAnalyticsLogger ?: return
    val bundle = Bundle()
    params.forEach { (key, value) -> bundle.putString(key, value?.take(100)) }
    logger.logToAllSystems(name, bundle, providers)
}
