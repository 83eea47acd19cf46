package logging

import analytics9.NamedWithParameters
import app.tracking.AnalyticsTracker

/**
 * App-wide analytics events that belong to no flow's logger (the global search's accepted
 * required update): each is sent to the app's tracker, as tracking.SmsRetrieverAnalytics sends
 * its events; nothing is sent while the app has none.
 */
object EventLogger {
    fun log(event: NamedWithParameters) {
        AnalyticsTracker.getInstance()?.track(event)
    }
}
