/*
 * Base for push events: fixes the name push and passes the event itself to Analytics.sendEvent.
 */
package kz.garroro.mobile.modules.messenger.analytics.events

import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.analytics.AnalyticsEvent

abstract class MessengerBaseEvent : AnalyticsEvent {
    override val name: String = "push"

    fun send() {
        Analytics.sendEvent(this)
    }
}
