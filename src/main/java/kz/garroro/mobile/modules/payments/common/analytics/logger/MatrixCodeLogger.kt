/*
 * A singleton logger that turns each event's parameter map into an Android Bundle and hands it,
 * with the event name, to the inherited AnalyticsImpl log overload.
 */
package kz.garroro.mobile.modules.payments.common.analytics.logger

import android.os.Bundle
import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.common.analytics.AnalyticsImpl
import kz.garroro.mobile.utils.addMappedParams

object MatrixCodeLogger : AnalyticsImpl() {
    override fun log(event: AnalyticsEvent) {
        log(event.name, Bundle().addMappedParams(event.parameters))
    }
}
