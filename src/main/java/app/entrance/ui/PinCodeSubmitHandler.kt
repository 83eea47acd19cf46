/*
 * A function object that passes each entered PIN to submitPinCode with AuthMethod.BIOMETRICS; kind
 * 0 and every other kind make the same call.
 */
package app.entrance.ui

import analytics9.AuthMethod

class PinCodeSubmitHandler(
    private val fragment: PinCodeFragment,
    val kind: Int
) : (String) -> Unit {
    override fun invoke(pincode: String) {
        when (kind) {
            0 -> {
                fragment.submitPinCode(pincode, AuthMethod.BIOMETRICS)
            }
            else -> {
                fragment.submitPinCode(pincode, AuthMethod.BIOMETRICS)
            }
        }
    }
}
