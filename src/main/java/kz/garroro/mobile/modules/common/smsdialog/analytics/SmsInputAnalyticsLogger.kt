/*
 * Logs any analytics event by copying its parameter map into a Bundle and passing it, with the
 * event name, to the inherited log.
 */
package kz.garroro.mobile.modules.common.smsdialog.analytics

import android.os.Bundle
import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.common.analytics.AnalyticsImpl
import kz.garroro.mobile.utils.addMappedParams

object SmsInputAnalyticsLogger : AnalyticsImpl() {

    override fun log(event: AnalyticsEvent) {
        log(event.name, Bundle().addMappedParams(event.parameters))
    }
}
