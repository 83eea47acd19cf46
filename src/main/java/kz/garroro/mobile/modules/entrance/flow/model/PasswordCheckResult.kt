/*
 * Outcomes of a password check, ranging from full authorization to redirects toward recovery, SMS
 * or sign-in; only three cases carry data.
 */
package kz.garroro.mobile.modules.entrance.flow.model

import kz.garroro.mobile.core.user.model.UserInfo

sealed class PasswordCheckResult {

    /**
     * Holds the password, the user info, whether to offer a pincode, and a ticket that may be
     * null.
     */
    class Authorized(
        val password: String,
        val userInfo: UserInfo,
        val offerPincode: Boolean,
        val ticket: String?,
    ) : PasswordCheckResult()

    class SmsRequired(val password: String) : PasswordCheckResult()

    object PassRecoveryRequested : PasswordCheckResult()

    /**
     * Only the configurationChanged flag distinguishes one sign-in request from another.
     */
    class SignInRequested(val configurationChanged: Boolean) : PasswordCheckResult()

    object UnconfirmedPhoneNumber : PasswordCheckResult()

    object AuthInterrupted : PasswordCheckResult()
}
