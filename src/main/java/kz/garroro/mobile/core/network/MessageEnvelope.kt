/*
 * Holds one outgoing request and turns it into a JSObject. Action, request id, SSO ticket, user
 * type, locale and phone call state sit at the top level, while the payload goes under the key
 * "message".
 */
package kz.garroro.mobile.core.network

import kz.garroro.mobile.common.locale.Locale
import kz.garroro.mobile.core.user.model.UserType
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

class MessageEnvelope(
        val action: String,
        val requestId: String,
        val data: JSObject,
        val ssoTicket: String?,
        val userType: UserType? = null,
        val locale: Locale,
        val phoneCallState: String?
) : JSConvertible {

    @Suppress("USELESS_CAST")
    override fun toJSObject(): JSObject {
        return (JSObject() as JSObject)
                .putString("action", action)
                .putString("requestId", requestId)
                .putJSObject("message", data)
                .putString("ssoTicket", ssoTicket)
                .putString("userType", userType?.value)
                .putString("locale", locale.value)
                .putString("phoneCallState", phoneCallState)
    }
}
