/*
 * Analytics event named "PseudoTemplate" whose parameters are the map passed in, with no keys
 * added.
 */
package kz.garroro.mobile.modules.payments.common.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class FakeSubscriptionEvent(val map: Map<String, String>) : AnalyticsEvent {
    override val name = "PseudoTemplate"
    override val parameters get() = map
}
