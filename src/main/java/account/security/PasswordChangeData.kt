/*
 * Holds a password change request and turns it into JSObject state; copyWith returns a copy in
 * which only the security parameters are replaced.
 */
package account.security

import app.json.JSObject
import app.json.MutableStateHolder
import java.util.Date

data class PasswordChangeData(
    val installId: String?,
    val userIdHash: String?,
    val currentPassword: String,
    val newPassword: String,
    val time: Date,
    val securityParams: Map<String, String>?
) : MutableStateHolder {
    override fun copyWith(securityParams: Map<String, String>?): PasswordChangeData {
        return copy(securityParams = securityParams)
    }

    override fun getState(): JSObject =
        JSObject().apply {
            // Each field goes through putNonBlankString, and the security parameter entries are
            // added last, at the same level as these fixed keys.
            putNonBlankString("installId", installId)
            putNonBlankString("userIdHash", userIdHash)
            putNonBlankString("currentPassword", currentPassword)
            putNonBlankString("newPassword", newPassword)
            putDate("time", time, "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
            securityParams?.forEach { entry ->
                putNonBlankString(entry.key, entry.value)
            }
        }
}
