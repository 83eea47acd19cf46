package transferlinks

import analytics.AnalyticsEvent

/** Told of a transfer view's link clicks and of the analytics events it reports. */
interface TransferViewListener {
    fun onUrlClick(url: String)

    fun onEvent(event: AnalyticsEvent)
}
