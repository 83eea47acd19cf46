/*
 * A two-step PIN entry dialog: the first entry is kept on the settings flow's controller and the
 * second must match it. On a match, it reads the saved login and the controller's password inside
 * the activity's lockAsync, calls PinCodeSetAction for a credentials key and hands the result to
 * the subclass through onPinCodeSetCheckResult.
 */
package kz.garroro.mobile.modules.common.settings.view

import kz.garroro.mobile.R
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.common.pincode.AuthPinDialog
import kz.garroro.mobile.modules.common.settings.actions.PinCodeSetAction
import kz.garroro.mobile.modules.common.settings.flow.SettingsFlow
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.util.Credentials
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.view.widgets.AlertPopup

abstract class AbstractPincodeConfirmDialog : AuthPinDialog() {

    override val message: String = Res.string(R.string.auth_pin_code_create)
    override val title: String? = null

    protected val flow: SettingsFlow? by Flow.FlowDelegate(SettingsFlow::class.java)

    override fun onFirstRowComplete(pinCode: String) {
        flow?.controller?.pinCode = pinCode
        showConfirmRow()
    }

    override fun onSecondRowComplete(pinCode: String) {
        val firstPinCode = flow?.controller?.pinCode

        // If the flow or its controller is null, firstPinCode is null and never equals the entered
        // string, so the mismatch branch runs.
        if (firstPinCode == pinCode) {
            processPinCodeSet(pinCode)
        } else {
            processPinCodeError { hideConfirmRow() }
        }
    }

    private fun processPinCodeSet(pinCode: String) = baseActivity?.lockAsync {
        try {
            // When the returned value is null, the work stops through authInterrupted and
            // PinCodeSetAction is never called.
            val (login, password) = checkNotNull(
                AuthPreferences.login,
                flow?.controller?.password
            ) ?: return@lockAsync authInterrupted()

            val credentialsKey = PinCodeSetAction.call(pinCode).awaitAsync().key

            onPinCodeSetCheckResult(
                AsyncResult.Success(
                    PinDialogData(
                        Credentials(login, password),
                        pinCode,
                        credentialsKey
                    )
                )
            )
        } catch (e: AsyncException) {
            // Only a business error coded AUTH_INCOMPLETE reaches the subclass as a Failure; every
            // other AsyncException is handled here.
            if (e.error.type == AsyncErrorType.BUSINESS && e.error.code == "AUTH_INCOMPLETE") {
                onPinCodeSetCheckResult(AsyncResult.Failure(e.error))
            } else {
                // Any other failure resets the confirm row, clears the typed digits, logs the
                // error and shows an alert with one OK button.
                processPinCodeError { hideConfirmRow() }
                bindings.pinCodeCharView.clear()
                log.error(Exception("Failed to pin code set, message=${e.message}"))
                AlertPopup(e.error)
                    .addButton(getString(R.string.ok_caps))
                    .showAlert(actor)
            }
        }
    }

    abstract fun onPinCodeSetCheckResult(result: AsyncResult<PinDialogData>)

    /**
     * The result a subclass receives on success: credentials, the confirmed PIN and the key
     * returned by PinCodeSetAction.
     */
    data class PinDialogData(val credentials: Credentials, val pinCode: String, val credentialsKey: String)
}
