/*
 * Lambda object whose kind picks one of three PinCodeFragment actions: kind 0 and any kind other
 * than 1 advance the flow with a pin check step, and kind 1 returns the screen title string.
 */
package app.pincode3

import settingsresult.PincodeCheckFailed as PinCodeCheckStep
import settingsresult.PincodeCheckBlocked as PinCodeSetStep
import app.webconfig.AnalyticsHelper

class PinCodeAction(private val fragment: PinCodeFragment, private val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val flow = fragment.getFlow()
                if (flow != null) {
                    // Nothing is sent when the fragment has no flow.
                    flow.onPincodeSetPincodeCheck(PinCodeCheckStep)
                }
                Unit
            }
            1 -> {
                // The title is worked out on every call, and PinCodeFragment caches the first
                // result through a lazy.
                if (AnalyticsHelper.isResetFlow) {
                    fragment.getString(R.string.sign_in_ds_settings_new_title)
                } else {
                    fragment.getString(R.string.sign_in_ds_settings_reset_title)
                }
            }
            else -> {
                val flow = fragment.getFlow()
                if (flow != null) {
                    flow.onPincodeSetPincodeCheck(PinCodeSetStep)
                }
                Unit
            }
        }
    }
}
