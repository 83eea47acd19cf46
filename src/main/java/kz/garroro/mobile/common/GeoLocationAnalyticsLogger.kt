/*
 * Singleton analytics logger that turns the parameters of an event into a Bundle and passes the
 * name and the Bundle to the inherited two-argument log.
 */
package kz.garroro.mobile.common

import android.os.Bundle

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.common.analytics.AnalyticsImpl
import kz.garroro.mobile.utils.addMappedParams

object GeoLocationAnalyticsLogger : AnalyticsImpl() {

    override fun log(event: AnalyticsEvent) {
        val bundle = Bundle().addMappedParams(event.parameters)

        log(event.name, bundle)
    }
}
