/*
 * Holds a group id and an auth-required flag, and getState writes both into a JSObject under fixed
 * keys.
 */
package auth.request

import app.json.JSObject
import app.json.StateHolder

internal data class SetAuthRequiredRequest(
    val groupId: String,
    val isAuthRequired: Boolean
) : StateHolder {

    override fun getState() = JSObject().apply {
        putNonBlankString("groupId", groupId)
        putBoolean("isAuthRequired", isAuthRequired)
    }
}
