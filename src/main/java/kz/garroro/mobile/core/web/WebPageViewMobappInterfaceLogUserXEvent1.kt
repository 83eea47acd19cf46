/*
 * Parses event with the same SendAnalyticsEvent reader as LogAnalyticEvent1 but forwards the
 * result to jsDelegate.logUserXEvent instead.
 */
package kz.garroro.mobile.core.web

import kz.garroro.mobile.core.web.analytics.events.SendAnalyticsEvent
import kz.garroro.mobile.utils.json.JSObject

internal class WebPageViewMobappInterfaceLogUserXEvent1(
    private val mobappInterface: WebPageView.MobappInterface,
    private val event: String
) : () -> Unit {
    override fun invoke() {
        mobappInterface.webPageView.jsReadCatching {
            SendAnalyticsEvent.READER.invoke(JSObject(event))
        }?.let {
            mobappInterface.webPageView.jsDelegate?.logUserXEvent(it)
        }
    }
}
