/*
 * Possible outcomes of the password check sent to the settings flow: success with the password and
 * URL, cancellation, or blocked authorization.
 */
package kz.garroro.mobile.modules.common.settings.view

sealed class ChangePhonePasswordCheckResult {
    class Succeed(val password: String, val pdcUrl: String?) : ChangePhonePasswordCheckResult()
    object Cancelled : ChangePhonePasswordCheckResult()
    object AuthBlocked : ChangePhonePasswordCheckResult()
}
