/*
 * Reads name with getString and parameters with getStringOpt from json, then passes both to
 * jsDelegate.logFirebaseNonFatal, handling JSException itself rather than through jsReadCatching.
 */
package kz.garroro.mobile.core.web

import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

internal class WebPageViewMobappInterfaceLogFirebaseNonFatal1(
    private val mobappInterface: WebPageView.MobappInterface,
    private val json: String
) : () -> Unit {
    override fun invoke() {
        try {
            JSObject(json).run {
                val name = getString("name")
                val parameters = getStringOpt("parameters")
                mobappInterface.webPageView.jsDelegate?.logFirebaseNonFatal(
                    name,
                    parameters
                )
            }
        } catch (e: JSException) {
            // Any JSException, whether from parsing, the field reads or the delegate call inside
            // try, is logged with the raw json; other exceptions propagate.
            mobappInterface.webPageView.log.error(
                Exception("Can't no parse entry parameter $json to JSObject. ${e.message}")
            )
        }
    }
}
