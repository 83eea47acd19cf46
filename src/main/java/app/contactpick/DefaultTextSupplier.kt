/*
 * Gives dialog text for a pick request when invoked: kind 0 gives its title and any other kind its
 * description, each falling back to a string resource when null.
 */
package app.contactpick

import app.host.HostActivity

class DefaultTextSupplier(
    val request: AbstractPhoneNumberPickRequest,
    val hostActivity: HostActivity,
    val kind: Int,
) : () -> String {

    override fun invoke(): String {
        return when (kind) {
            0 -> request.permissionTitle ?: hostActivity.getString(2131952866)
            else -> request.permissionDesc ?: hostActivity.getString(2131952650)
        }
    }
}
