/*
 * Bundles three pin-code screen actions as one callable, picked by actionVariation: 0 returns the
 * title string, choosing the reset title when AnalyticsHelper.isResetFlow is true, 1 reports
 * INCORRECT_CREDENTIALS to the fragment's flow, and any other value reports AUTH_BLOCKED.
 */
package app.settings.pincode

import settingsresult.FingerprintCheckResult as ScenarioType
import app.webconfig.AnalyticsHelper

class PinCodeActions(private val fragment: PinCodeFragment, private val actionVariation: Int): Function0<Any> {
    override fun invoke(): Any {
        return when(actionVariation) {
            /* Resource local text title */
            0 -> {
                fragment.getString(if(AnalyticsHelper.isResetFlow) R.string.reset_pin_code_title else R.string.current_pin_code_title)
            }

            1 -> {
                // Does nothing when the fragment has no flow; Unit is returned so every branch
                // yields Any.
                fragment.flow?.onFingerprintSetPincodeCheck(ScenarioType.INCORRECT_CREDENTIALS)
                Unit
            }

            else -> {
                // Used as the OK-button action of the blocked-auth dialog in PinCodeStateHandler.
                fragment.flow?.onFingerprintSetPincodeCheck(ScenarioType.AUTH_BLOCKED)
                Unit
            }
        }
    }
}
