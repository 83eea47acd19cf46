/*
 * Password check run before setting a PIN. A success passes the returned string to the flow, and a
 * business error with code AUTH_BLOCKED reports AuthBlocked. Any other failure only shows an OK
 * alert and leaves the user on this screen.
 */
package kz.garroro.mobile.modules.common.settings.view

import kz.garroro.mobile.R
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.modules.common.settings.flow.model.PincodeSetPasswordCheckResult
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.view.widgets.AlertPopup

class PincodeSetPasswordCheckFragment : AbstractPasswordCheckFragment() {

    override fun onPasswordCheckResult(result: AsyncResult<String>) {
        when (result) {
            is AsyncResult.Success -> flow?.onPincodeSetPasswordCheck(PincodeSetPasswordCheckResult.Succeed(result.data))
            is AsyncResult.Failure -> {
                // Type and code must both match. For example, a validation error carrying
                // AUTH_BLOCKED still gets the plain alert.
                if (result.error.type == AsyncErrorType.BUSINESS && result.error.code == "AUTH_BLOCKED") {
                    flow?.onPincodeSetPasswordCheck(PincodeSetPasswordCheckResult.AuthBlocked)
                } else {
                    AlertPopup(result.error)
                            .addButton(Res.string(R.string.ok_caps))
                            .showAlert(actor)
                }
            }
        }
    }
}
