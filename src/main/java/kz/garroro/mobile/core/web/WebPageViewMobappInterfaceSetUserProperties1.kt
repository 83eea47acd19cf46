/*
 * Reads json into WebUserProperties inside jsReadCatching and forwards it to
 * jsDelegate.setUserProperties.
 */
package kz.garroro.mobile.core.web

import kz.garroro.mobile.core.web.model.WebUserProperties
import kz.garroro.mobile.utils.json.JSObject

internal class WebPageViewMobappInterfaceSetUserProperties1(
    private val mobappInterface: WebPageView.MobappInterface,
    private val json: String
) : () -> Unit {
    override fun invoke() {
        mobappInterface.webPageView.jsReadCatching {
            WebUserProperties.READER.invoke(JSObject(json))
        }?.let {
            mobappInterface.webPageView.jsDelegate?.setUserProperties(it)
        }
    }
}
