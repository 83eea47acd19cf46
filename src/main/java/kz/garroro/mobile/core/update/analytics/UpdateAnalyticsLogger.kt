/*
 * Sends update analytics events to the inherited analytics logger after first writing each one to
 * the local log.
 */
package kz.garroro.mobile.core.update.analytics

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.analytics.AnalyticsImpl
import kz.garroro.mobile.core.update.analytics.model.UpdateAnalyticEvent

object UpdateAnalyticsLogger : AnalyticsImpl() {
    val log = Log(this)

    fun log(event: UpdateAnalyticEvent) {
        log.info(event.toString())
        super.log(event)
    }
}
