/*
 * Outcomes of the login step in password recovery; only LoginFound carries a login string.
 */
package kz.garroro.mobile.modules.entrance.flow.model

sealed class PassRecoveryLoginCheckResult {

    class LoginFound(val login: String) : PassRecoveryLoginCheckResult()

    object NewLoginRequested : PassRecoveryLoginCheckResult()

    object UnconfirmedPhoneNumber : PassRecoveryLoginCheckResult()
}
