/*
 * Confirms a pincode being set from settings and reports the outcome to the flow through
 * onPincodeSetPincodeConfirm as Unauthorized, Cancelled, Succeed or Failed. View creation checks
 * authorization first, and without it no view is built. Otherwise the base confirm dialog builds
 * the view, and the close button and each check result map to one outcome.
 */
package kz.garroro.mobile.modules.common.settings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsAuthMethod
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.modules.common.settings.flow.model.PincodeSetPincodeConfirmResult
import kz.garroro.mobile.modules.entrance.AuthPreferences

class PincodeSetPincodeConfirmDialog : AbstractPincodeConfirmDialog() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Local copy, so the check below reads one value of the property.
        val flow = flow
        // Comparing with false lets a null flow or a null controller fall through to the normal
        // view.
        if (flow?.controller?.hasAuthorizationData == false) {
            // Without authorization data the pincode cannot be confirmed, so report it once the view is skipped
            actor.schedule {
                // Reads the property again when the task runs, rather than using the local copy.
                this.flow?.onPincodeSetPincodeConfirm(PincodeSetPincodeConfirmResult.Unauthorized)
            }

            return null
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCloseButtonPressed() {
        flow?.onPincodeSetPincodeConfirm(PincodeSetPincodeConfirmResult.Cancelled)
    }

    override fun onPinCodeSetCheckResult(result: AsyncResult<PinDialogData>) {
        // A result that is neither Success nor Failure reports nothing.
        if (result is AsyncResult.Success) {
            // Success carries the check data together with the fingerprint setting as it is at
            // this moment.
            flow?.onPincodeSetPincodeConfirm(PincodeSetPincodeConfirmResult.Succeed(result.data, AuthPreferences.fingerprintEnabled))
            Analytics.setAuthMethod(AnalyticsAuthMethod.PIN)
        } else if (result is AsyncResult.Failure) {
            flow?.onPincodeSetPincodeConfirm(PincodeSetPincodeConfirmResult.Failed)
        }
    }
}
