/*
 * Sends the server a MESSENGER_CHANGE_LOCALE message carrying the locale value. It returns a
 * deferred result that completes with Unit, because the reply is read with unitReader.
 */
package kz.garroro.mobile.modules.messenger

import kz.garroro.mobile.common.locale.Locale
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

internal object MessengerChangeLocaleAction {

    fun call(locale: Locale): DeferredResult<Unit> {
        return server.sendMessage(ChangeLocaleRequest(locale), unitReader)
    }

    private class ChangeLocaleRequest(private val locale: Locale) : ClientMessage {

        override val action: String = "MESSENGER_CHANGE_LOCALE"

        override fun toJSObject(): JSObject {
            return JSObject().apply {
                // The whole JSON payload is this single "locale" field holding locale.value.
                putString("locale", locale.value)
            }
        }
    }
}
