/*
 * Supplies no-argument callbacks that either pick a title string by reset mode or report a
 * fingerprint pincode check outcome to the flow.
 */
package app.changecredentials

import app.webconfig.AnalyticsHelper
import results.FingerprintPinCheckResults

// kind 0 gives a title text, the other kinds report a pincode check to the flow
class ChangeCredentialsActions(private val fragment: CredentialsBaseFragment, private val kind: Int) : () -> Any {

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                // The title resource is chosen from AnalyticsHelper.isResetFlow at call time, not
                // when the object is built.
                val str: String = if (AnalyticsHelper.isResetFlow) {
                    fragment.getString(2131951765)
                } else {
                    fragment.getString(2131951764)
                }
                return str
            }

            1 -> {
                fragment.flow?.onFingerprintSetPincodeCheck(FingerprintPinCheckResults.CANCELED)
                return Unit
            }

            else -> {
                // Any kind other than 0 or 1 lands here; PasswordFlowCollector builds kind 2 for
                // its AUTH_BLOCKED close button.
                fragment.flow?.onFingerprintSetPincodeCheck(FingerprintPinCheckResults.AUTH_BLOCKED)
                return Unit
            }
        }
    }
}
