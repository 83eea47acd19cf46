/*
 * Holds one sign-in attempt and turns it into a JSON object; copyWith replaces only the security
 * parameters and keeps the original time and other fields.
 */
package auth.credential

import app.auth6.AuthType
import app.json.JSObject
import app.json.MutableStateHolder
import app.network3.ComponentHolder
import java.util.Date

data class SignInRequestData(
    val login: String,
    val userIdHash: String?,
    val authType: AuthType,
    val authValue: String,
    val time: Date,
    val securityParams: Map<String, String>?
) : MutableStateHolder {
    /**
     * This short constructor stamps the current time and starts with an empty security map.
     */
    constructor(login: String, userIdHash: String?, authType: AuthType, authValue: String) :
            this(login, userIdHash, authType, authValue, Date(), mapOf())

    override fun copyWith(data: Map<String, String>?): MutableStateHolder {
        return copy(securityParams = data)
    }

    override fun getState(): JSObject = JSObject {
        putNonBlankString("installId", ComponentHolder.getComponent().installId)
        putNonBlankString("userIdHash", userIdHash)
        putNonBlankString("type", authType.code)
        putNonBlankString("value", authValue)
        putDate("time", time, "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        // Security parameters are written last as top-level keys, so a key that matches a fixed
        // field such as "type" is put after that field.
        securityParams?.forEach {
            putNonBlankString(it.key, it.value)
        }
    }
}
