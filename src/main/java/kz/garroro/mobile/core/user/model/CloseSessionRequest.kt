/*
 * Singleton client message with action CLOSE_SESSION that carries no parameters.
 */
package kz.garroro.mobile.core.user.model

import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.utils.json.JSObject

object CloseSessionRequest : ClientMessage {
    override val action: String
        get() = "CLOSE_SESSION"

    /**
     * Builds a fresh, empty JSON object on each call.
     */
    override fun toJSObject(): JSObject =
        JSObject()
}
