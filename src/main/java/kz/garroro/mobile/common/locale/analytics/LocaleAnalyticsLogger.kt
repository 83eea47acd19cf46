/*
 * Logs locale events by passing the event name and a fresh Bundle, filled by addMappedParams from
 * the event's parameters, to the base log; Amplitude logging is on.
 */
package kz.garroro.mobile.common.locale.analytics

import android.os.Bundle
import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.common.analytics.AnalyticsImpl
import kz.garroro.mobile.utils.addMappedParams

object LocaleAnalyticsLogger : AnalyticsImpl() {

    override val logIntoAmplitude: Boolean = true

    override fun log(event: AnalyticsEvent) {
        val bundle = Bundle()
        this.log(event.name, bundle.addMappedParams(event.parameters))
    }
}
