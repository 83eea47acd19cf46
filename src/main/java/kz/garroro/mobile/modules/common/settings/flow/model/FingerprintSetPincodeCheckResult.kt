/*
 * Outcome of a pincode check during fingerprint setup; success carries both login and password,
 * while the four failure cases are data-free singletons.
 */
package kz.garroro.mobile.modules.common.settings.flow.model

sealed class FingerprintSetPincodeCheckResult {
    class Succeed(val login: String, val password: String): FingerprintSetPincodeCheckResult()
    object Failed: FingerprintSetPincodeCheckResult()
    object PincodeBlocked: FingerprintSetPincodeCheckResult()
    object AuthBlocked: FingerprintSetPincodeCheckResult()
    object Unauthorized: FingerprintSetPincodeCheckResult()
}
