/*
 * Outcome of setting a password: either authorized, with the same fields as a password check's
 * authorized case, or canceled.
 */
package kz.garroro.mobile.modules.entrance.flow.model

import kz.garroro.mobile.core.user.model.UserInfo

sealed class PasswordSetResult {

    class Authorized(
        val password: String,
        val userInfo: UserInfo,
        val offerPincode: Boolean,
        val ticket: String?,
    ) : PasswordSetResult()

    object Canceled : PasswordSetResult()
}
