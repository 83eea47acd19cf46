/*
 * Outcome of a pincode check during pincode setup; success carries the pincode and a credentials
 * key, and the other cases carry no data.
 */
package kz.garroro.mobile.modules.common.settings.flow.model

sealed class PincodeSetPincodeCheckResult {
    class Succeed(val pinCode: String, val credentialsKey: String): PincodeSetPincodeCheckResult()
    object Failed: PincodeSetPincodeCheckResult()
    object PincodeBlocked: PincodeSetPincodeCheckResult()
    object AuthBlocked: PincodeSetPincodeCheckResult()
    object Unauthorized: PincodeSetPincodeCheckResult()
}
