/*
 * Final step of setting a PIN after a password check: the dialog reports each outcome to the flow
 * as a PasswordSetPincodeConfirmResult. It sends Unauthorized before any view is built when the
 * controller has no authorization data, Cancelled when closed, and Succeed or Failed from the
 * inherited PIN check.
 */
package kz.garroro.mobile.modules.common.settings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsAuthMethod
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.modules.common.settings.flow.model.PasswordSetPincodeConfirmResult

class PasswordSetPincodeConfirmDialog : AbstractPincodeConfirmDialog() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        // The check compares with false, so a null flow or controller still builds the view. The
        // report is scheduled on actor rather than sent at once, and returning null skips
        // inflating the view.
        if (flow?.controller?.hasAuthorizationData == false) {
            actor.schedule { flow?.onPasswordSetPincodeConfirm(PasswordSetPincodeConfirmResult.Unauthorized) }
            return null
        }
        return super.onCreateView(inflater, container, state)
    }

    override fun onCloseButtonPressed() {
        flow?.onPasswordSetPincodeConfirm(PasswordSetPincodeConfirmResult.Cancelled)
    }

    override fun onPinCodeSetCheckResult(result: AsyncResult<AbstractPincodeConfirmDialog.PinDialogData>) {
        when (result) {
            is AsyncResult.Success                                       -> {
                flow?.onPasswordSetPincodeConfirm(PasswordSetPincodeConfirmResult.Succeed(result.data))
                // The auth method becomes PIN only on success, after the flow has been told.
                Analytics.setAuthMethod(AnalyticsAuthMethod.PIN)
            }
            is AsyncResult.Failure                                     -> {
                flow?.onPasswordSetPincodeConfirm(PasswordSetPincodeConfirmResult.Failed)
            }
        }
    }
}
