/*
 * Reads the events array of json with ServerEvent.READER inside jsReadCatching and passes the
 * result to jsDelegate.logServerEvents.
 */
package kz.garroro.mobile.core.web

import kz.garroro.mobile.core.serverlogs.model.ServerEvent
import kz.garroro.mobile.utils.json.JSObject

internal class WebPageViewMobappInterfaceLogServerEvents1(
    private val mobappInterface: WebPageView.MobappInterface,
    private val json: String
) : () -> Unit {
    override fun invoke() {
        mobappInterface.webPageView.jsReadCatching {
            JSObject(json).getObjectArray("events", ServerEvent.READER)
        }?.let {
            mobappInterface.webPageView.jsDelegate?.logServerEvents(it)
        }
    }
}
