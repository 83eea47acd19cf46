/*
 * Logs the raw request, reads the parameters map from json inside jsReadCatching and hands it to
 * jsDelegate.getCurrentLocation.
 */
package kz.garroro.mobile.core.web

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.utils.json.JSObject

internal class WebPageViewMobappInterfaceGetCurrentGeolocation1(
    private val mobappInterface: WebPageView.MobappInterface,
    private val json: String
) : () -> Unit {
    override fun invoke() {
        Log(mobappInterface).info("Web: requestGeolocationPermission: $json)")
        mobappInterface.webPageView.jsReadCatching {
            // If getMapOpt returns null, an empty map is used, so the delegate is still called.
            JSObject(json).getMapOpt("parameters") ?: emptyMap()
        }?.let {
            mobappInterface.webPageView.jsDelegate?.getCurrentLocation(it)
        }
    }
}
