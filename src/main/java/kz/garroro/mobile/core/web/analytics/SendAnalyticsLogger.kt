/*
 * Logs web events with Amplitude output turned on and copies web user properties into Analytics.
 */
package kz.garroro.mobile.core.web.analytics

import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.analytics.AnalyticsImpl
import kz.garroro.mobile.core.web.analytics.events.SendAnalyticsEvent
import kz.garroro.mobile.core.web.model.WebUserProperties

internal object SendAnalyticsLogger : AnalyticsImpl() {

    override val logIntoAmplitude: Boolean = true

    fun setUserProperty(props: WebUserProperties) {
        for ((key, values) in props.values) {
            // A key with one value is set as a plain value, and a key with several values is set
            // as an array; an empty list sets nothing.
            if (values.size == 1) {
                Analytics.setUserProperty(key, values[0])
            } else if(values.isNotEmpty()) {
                Analytics.setUserProperty(key, values.toTypedArray())
            }
        }
    }

    fun log(event: SendAnalyticsEvent) {
        log(event.name, event.toBundle())
    }
}
