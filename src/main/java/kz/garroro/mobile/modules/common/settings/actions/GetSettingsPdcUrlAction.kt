/*
 * Fetches a URL from the server with an empty GET_SETTINGS_PDC_URL request and returns it wrapped
 * in Res.
 */
package kz.garroro.mobile.modules.common.settings.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject

object GetSettingsPdcUrlAction {
    fun call(): DeferredResult<Res> {
        return server.sendMessage(Req, Res.READER)
    }

    /**
     * Req is a singleton because it has no fields, so every call sends the same instance.
     */
    object Req : ClientMessage {
        override fun toJSObject(): JSObject {
            return JSObject()
        }

        override val action: String get() {
            return "GET_SETTINGS_PDC_URL"
        }
    }

    class Res(val url: String) {
        companion object {
            /**
             * READER takes the reply's "url" field and turns it into a Res, and sendMessage
             * applies it to the response.
             */
            val READER: (JSObject) -> Res = {
                Res(
                    it.getString("url")
                )
            }
        }
    }
}
