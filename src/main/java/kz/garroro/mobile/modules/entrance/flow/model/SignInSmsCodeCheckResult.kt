/*
 * Outcomes of SMS code sign-in; only Authorized carries data, and SignInRequested here is an
 * object with no flag, unlike in the password and pincode results.
 */
package kz.garroro.mobile.modules.entrance.flow.model

import kz.garroro.mobile.core.user.model.UserInfo

sealed class SignInSmsCodeCheckResult {

    /**
     * Holds no credential, only the user info, the pincode offer flag and a nullable ticket.
     */
    class Authorized(
        val userInfo: UserInfo,
        val offerPincode: Boolean,
        val ticket: String?,
    ) : SignInSmsCodeCheckResult()

    object Canceled : SignInSmsCodeCheckResult()

    object SignInRequested : SignInSmsCodeCheckResult()

    object SignInInterrupted : SignInSmsCodeCheckResult()

    object UnconfirmedPhoneNumber : SignInSmsCodeCheckResult()

    object PassRecoveryRequested : SignInSmsCodeCheckResult()
}
