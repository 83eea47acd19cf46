/*
 * Starts a payment flow by sending a PAY_LAUNCH message whose launch URL has the region id
 * appended as a query parameter. The request also reports A/B test state: each remote-config key
 * with the "payments_process_" prefix is paired with its current value in a single string.
 */
package kz.garroro.mobile.modules.payments.main.action

import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.payments.main.model.PayLaunchResponse
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.utils.json.JSObject

object PayLaunchAction {
    fun call(
        url: UrlWrap,
        regionId: String,
    ): DeferredResult<PayLaunchResponse> {
        return server.sendMessage(Request(
            when {
                // Chooses '&' when the URL already has query parameters, otherwise '?', e.g.
                // "a?x=1" becomes "a?x=1&region_id=5" and "a" becomes "a?region_id=5".
                url.parameters.isNotEmpty() -> "$url&region_id=$regionId"
                else -> "$url?region_id=$regionId"
            }
        ), PayLaunchResponse.READER)
    }

    private class Request(val url: String) : ClientMessage {
        override val action = "PAY_LAUNCH"

        override fun toJSObject(): JSObject =
            JSObject().apply {
                putString("launchUrl", url)
                putString("abTests", RemoteConfig.getArrByPrefix("payments_process_").toSingleString())
            }

        /**
         * Writes each key as key:value, with ';' only between entries. For example, keys a and b
         * with values 1 and 2 give "a:1;b:2", and an empty set gives "".
         */
        private fun Set<String>.toSingleString(): String {
            var result = ""
            forEachIndexed { index, item ->
                if (index != 0)
                    result += ";"
                result += "$item:${RemoteConfig.getString(item)}"
            }

            return result
        }
    }
}
