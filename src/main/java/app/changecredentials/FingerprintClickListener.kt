/*
 * Click listeners for the fingerprint prompt that pass the user's confirm or cancel choice to the
 * owner's flow.
 */
package app.changecredentials

import android.view.View
import analytics9.AuthMethod
import app.security2.*

class FingerprintClickListener(
        private val owner: ChangeCredentialsDialogFragment
): View.OnClickListener {

    override fun onClick(view: View?) {
        with(owner) {
            // The owner is passed along with the verified result, and analytics records biometrics
            // as the auth method.
            flow?.onFingerprintSetConfirm(PinInput.ActionPinVerified, owner)
            flow?.entranceAnalyticsLogger?.logAuthMethod(AuthMethod.BIOMETRICS)
        }
    }
}

class FingerprintCancelClickListener(
        private val owner: ChangeCredentialsDialogFragment
): View.OnClickListener {

    override fun onClick(view: View?) {
        // Unlike confirm, cancel passes no owner and logs no analytics.
        owner.flow?.onFingerprintSetConfirm(PinInput.Cancelled)
    }
}
