/*
 * Registration data that serializes itself into a JSObject, and whose security params can be
 * swapped by copyWith while every other field is kept.
 */
package app.registration

import app.json.JSObject
import app.json.MutableStateHolder
import app.network3.ComponentHolder
import java.util.Date

data class RegistrationRequestData(
    val time: Date,
    val login: String?,
    val userIdHash: String?,
    val auth: List<*>,
    val securityParams: Map<*, *>?
) : MutableStateHolder {

    /**
     * Only securityParams is replaced. Passing null means getState adds no extra entries.
     */
    override fun copyWith(map: Map<String, String>?): MutableStateHolder {
        return RegistrationRequestData(
            login = this.login,
            userIdHash = this.userIdHash,
            time = this.time,
            auth = this.auth,
            securityParams = map,
        )
    }

    /**
     * installId is read from the global component rather than from this object. Time is written
     * with an explicit offset pattern, e.g. 2024-01-02T03:04:05.006+0000.
     */
    override fun getState(): JSObject {
        return JSObject(null).apply {
            putNonBlankString(
                name = "installId",
                value = ComponentHolder.getComponent().installId
            )
            putNonBlankString(
                name = "login",
                value = this@RegistrationRequestData.login
            )
            putString("userIdHash", this@RegistrationRequestData.userIdHash)
            putDate(
                name = "time",
                date = this@RegistrationRequestData.time,
                dateFormat = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
            )
            putList("auth", this@RegistrationRequestData.auth)
            if (securityParams != null) {
                // Each security param becomes a top-level field. A key or value that is not a
                // String throws ClassCastException at these casts.
                for (entry: Map.Entry<*, *> in securityParams.entries) {
                    putNonBlankString(
                        name = entry.key as String,
                        value = entry.value as String?,
                    )
                }
            }
        }
    }
}
