/*
 * Reads json into a SendAnalyticsEvent inside jsReadCatching and sends it to
 * jsDelegate.logAnalyticEvent.
 */
package kz.garroro.mobile.core.web

import kz.garroro.mobile.core.web.analytics.events.SendAnalyticsEvent
import kz.garroro.mobile.utils.json.JSObject

internal class WebPageViewMobappInterfaceLogAnalyticEvent1(
    private val mobappInterface: WebPageView.MobappInterface,
    private val json: String
) : () -> Unit {
    override fun invoke() {
        mobappInterface.webPageView.jsReadCatching {
            SendAnalyticsEvent.READER.invoke(JSObject(json))
        }?.let {
            mobappInterface.webPageView.jsDelegate?.logAnalyticEvent(it)
        }
    }
}
