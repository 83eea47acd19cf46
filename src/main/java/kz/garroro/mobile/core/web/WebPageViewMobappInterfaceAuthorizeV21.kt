/*
 * Parses json into AuthorizeData through jsReadCatching and passes the result to
 * jsDelegate.authorizeV2.
 */
package kz.garroro.mobile.core.web

import kz.garroro.mobile.core.web.model.AuthorizeData
import kz.garroro.mobile.utils.json.JSObject

internal class WebPageViewMobappInterfaceAuthorizeV21(
    private val mobappInterface: WebPageView.MobappInterface,
    private val json: String
) : () -> Unit {
    override fun invoke() {
        mobappInterface.webPageView.jsReadCatching {
            AuthorizeData.READER.invoke(JSObject(json))
        }?.let {
            mobappInterface.webPageView.jsDelegate?.authorizeV2(it)
        }
    }
}
