/*
 * Outcomes of a fingerprint check when changing the phone; only Succeed carries data: PIN,
 * credentials key and an optional URL.
 */
package kz.garroro.mobile.modules.common.settings.view

sealed class ChangePhoneFingerprintCheckResult {
    class Succeed(
        val pinCode: String,
        val credentialsKey: String,
        val pdcUrl: String?
    ) : ChangePhoneFingerprintCheckResult()
    object Failed : ChangePhoneFingerprintCheckResult()
    object Canceled : ChangePhoneFingerprintCheckResult()
    object AuthBlocked : ChangePhoneFingerprintCheckResult()
}
