package kz.garroro.mobile.modules.common.settings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.modules.common.settings.flow.model.FingerprintSetPincodeConfirmResult

/**
 * PIN creation while turning the fingerprint on after a password check: the confirmed PIN data
 * goes to the flow, which stores it and then saves the fingerprint with it.
 */
class FingerprintSetPincodeConfirmDialog : AbstractPincodeConfirmDialog() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        if (flow?.controller?.hasAuthorizationData == false) {
            actor.schedule { flow?.onFingerprintSetPincodeConfirm(FingerprintSetPincodeConfirmResult.Unauthorized) }
            return null
        }
        return super.onCreateView(inflater, container, state)
    }

    override fun onCloseButtonPressed() {
        flow?.onFingerprintSetPincodeConfirm(FingerprintSetPincodeConfirmResult.Cancelled)
    }

    override fun onPinCodeSetCheckResult(result: AsyncResult<AbstractPincodeConfirmDialog.PinDialogData>) {
        when (result) {
            is AsyncResult.Success -> flow?.onFingerprintSetPincodeConfirm(FingerprintSetPincodeConfirmResult.Succeed(result.data))
            is AsyncResult.Failure -> flow?.onFingerprintSetPincodeConfirm(FingerprintSetPincodeConfirmResult.Failed)
        }
    }
}
