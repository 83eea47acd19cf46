/*
 * Outcome of a password check during pincode setup; success carries the entered password.
 */
package kz.garroro.mobile.modules.common.settings.flow.model

sealed class PincodeSetPasswordCheckResult {
    class Succeed(val password: String): PincodeSetPasswordCheckResult()
    object Cancelled: PincodeSetPasswordCheckResult()
    object AuthBlocked: PincodeSetPasswordCheckResult()
}
