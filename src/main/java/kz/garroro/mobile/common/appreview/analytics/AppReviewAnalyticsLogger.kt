/*
 * App review logger that routes event logging through the name-and-map overload, logging to
 * Firebase only.
 */
package kz.garroro.mobile.common.appreview.analytics

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.common.analytics.AnalyticsImpl

class AppReviewAnalyticsLogger : AnalyticsImpl() {

    override fun log(event: AnalyticsEvent) {
        log(event.name, event.parameters)
    }
}
