package app.analytics

import analytics9.NamedWithParameters
import app.tracking.AnalyticsTracker

/**
 * Where the SMS dialog's input events go (SmsCodeDialogFragment's "smsEntered"): the app's
 * tracker, as the SMS reader's own events (tracking.SmsRetrieverAnalytics); nothing is sent while
 * the app has none.
 */
object SmsAnalytics {

    @JvmStatic
    fun track(event: NamedWithParameters) {
        AnalyticsTracker.getInstance()?.track(event)
    }
}
