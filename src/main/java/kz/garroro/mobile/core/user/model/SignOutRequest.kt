/*
 * Singleton client message whose action is SIGN_OUT and whose JSON payload is always empty.
 */
package kz.garroro.mobile.core.user.model

import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.utils.json.JSObject

object SignOutRequest : ClientMessage {
    override val action: String
        get() = "SIGN_OUT"

    override fun toJSObject(): JSObject =
        JSObject()
}
