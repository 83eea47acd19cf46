/*
 * Carries the fields of a detach request and turns them into a JSObject, with any security
 * parameters merged in. Through copyWith, the security parameters can be swapped while the other
 * fields stay unchanged.
 */
package app.request

import app.json.JSObject
import app.json.MutableStateHolder
import java.util.Date

data class DetachRequestData(
    val installId: String?,
    val userIdHash: String?,
    val time: Date,
    val securityParams: Map<String, String>?
) : MutableStateHolder {

    /**
     * Only securityParams changes; null drops them from the next getState.
     */
    override fun copyWith(newSecurityParams: Map<String, String>?): MutableStateHolder =
        copy(securityParams = newSecurityParams)

    override fun getState(): JSObject =
        JSObject(null as String?).apply {
            putNonBlankString("installId", installId)
            putNonBlankString("userIdHash", userIdHash)
            putDate("time", time, "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
            // Each security entry becomes a top-level field, written after installId, userIdHash
            // and time.
            securityParams?.forEach {
                putNonBlankString(it.key, it.value)
            }
        }
}
