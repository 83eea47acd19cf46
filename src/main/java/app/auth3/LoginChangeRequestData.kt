/*
 * Holds the fields of a login-change request and turns them into a JSObject. The install id, user
 * id hash and timestamp are written first, then each security parameter is written as its own
 * top-level string.
 */
package app.auth3

import app.json.JSObject
import app.json.MutableStateHolder as MutableStateHolderCompat
import java.util.Date

internal data class LoginChangeRequestData(
    private val installId: String?,
    private val userIdHash: String?,
    private val time: Date,
    private val securityParams: Map<String, String>?
) : MutableStateHolderCompat {

    override fun getState(): JSObject =
        JSObject(null as String?).apply {
            putString("installId", installId)
            putString("userIdHash", userIdHash)
            putDate("time", time, "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
            securityParams?.forEach { (key, value) -> putString(key, value) }
        }

    override fun copyWith(state: Map<String, String>?): MutableStateHolderCompat =
        copy(time = time, securityParams = state)

}
