/*
 * Outcome of a password check during fingerprint setup; only success carries the entered password.
 */
package kz.garroro.mobile.modules.common.settings.flow.model

sealed class FingerprintSetPasswordCheckResult {
    class Succeed(val password: String): FingerprintSetPasswordCheckResult()
    object Cancelled: FingerprintSetPasswordCheckResult()
    object AuthBlocked: FingerprintSetPasswordCheckResult()
}
