package transfers.alerts

import analytics9.NamedWithParameters
import analytics9.Params

/**
 * A tap on a transfer alert's button (alert_click), logged by the transfer flow before the
 * button's link is followed (transfers.ui.TransferResultCallback). The parameters are those the
 * receipt's alert buttons send (app.analytics.event2.AnalyticsEvent type 0): the button label as
 * button, the button text as alert_text, then the button's analytics data, whose keys may replace
 * either.
 */
class ButtonAnalyticsEvent(
    val eventType: String?,
    val eventResult: String?,
    val eventValue: Map<*, *>?,
) : NamedWithParameters {

    override val name: String
        get() = "alert_click"

    override val parameters: Params = Params("button" to eventResult, "alert_text" to eventType).apply {
        eventValue?.let { putAll(it) }
    }
}
