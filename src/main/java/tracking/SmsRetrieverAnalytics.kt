package tracking

import analytics9.NamedWithParameters
import app.tracking.AnalyticsTracker

/**
 * Where the SMS reader's analytics events go: [tracker] sends each event to the app's tracker
 * (app.tracking.AnalyticsTracker, the one the retriever's client and receiver use); nothing is
 * sent while the app has none.
 */
object SmsRetrieverAnalytics {

    val tracker: Sender = Sender

    object Sender {
        fun send(event: NamedWithParameters) {
            AnalyticsTracker.getInstance()?.track(event)
        }

        /** [send] under the name the consent client's start callback calls. */
        fun track(event: NamedWithParameters) = send(event)
    }
}
