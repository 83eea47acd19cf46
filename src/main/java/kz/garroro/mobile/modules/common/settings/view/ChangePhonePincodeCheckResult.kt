/*
 * Outcomes of the phone-change pin check: three failure singletons and a success carrying pin,
 * credentials key and optional url.
 */
package kz.garroro.mobile.modules.common.settings.view

sealed class ChangePhonePincodeCheckResult {
    object Failed : ChangePhonePincodeCheckResult()
    object PincodeBlocked : ChangePhonePincodeCheckResult()
    object AuthBlocked : ChangePhonePincodeCheckResult()
    class Succeed(val pinCode: String, val credentialsKey: String, val pdcUrl: String?) : ChangePhonePincodeCheckResult()
}
