/*
 * Maps the password-check result of the fingerprint setup step onto the settings flow. On success,
 * the returned string is passed on in Succeed. A BUSINESS failure coded AUTH_BLOCKED reports
 * AuthBlocked. Any other failure only shows an alert with an OK button and sends nothing to the
 * flow.
 */
package kz.garroro.mobile.modules.common.settings.view

import kz.garroro.mobile.R
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.modules.common.settings.flow.model.FingerprintSetPasswordCheckResult
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.view.widgets.AlertPopup

class FingerprintSetPasswordCheckFragment : AbstractPasswordCheckFragment() {

    override fun onPasswordCheckResult(result: AsyncResult<String>) {
        when (result) {
            is AsyncResult.Success -> flow?.onFingerprintSetPasswordCheck(FingerprintSetPasswordCheckResult.Succeed(result.data))
            is AsyncResult.Failure -> {
                // Both the type and the code must match; an AUTH_BLOCKED code of another error
                // type gets the generic alert.
                if (result.error.type == AsyncErrorType.BUSINESS && result.error.code == "AUTH_BLOCKED") {
                    flow?.onFingerprintSetPasswordCheck(FingerprintSetPasswordCheckResult.AuthBlocked)
                }
                else {
                    AlertPopup(result.error).addButton(Res.string(R.string.ok_caps)).showAlert(actor)
                }
            }
        }
    }
}
