/*
 * A pin-entry dialog that checks the typed pin code with the server before a phone number change
 * and reports the outcome to SettingsFlow through onChangePhoneNumberPincodeCheck. When the first
 * row of digits is complete, the check runs inside the activity's lockAsync, and the dialog
 * branches on the returned response code or on a caught AsyncException. The url stored in the
 * arguments by create is read back only on success and forwarded with the pin and credentials key.
 * The second row is ignored, so a single entry decides the result.
 */
package kz.garroro.mobile.modules.common.settings.view

import android.os.Bundle
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsAuthMethod
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.common.pincode.AuthPinDialog
import kz.garroro.mobile.modules.common.settings.actions.PinCodeCheckAction
import kz.garroro.mobile.modules.common.settings.flow.SettingsFlow
import kz.garroro.mobile.modules.common.settings.flow.model.PincodeCheckResponseCode
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.view.widgets.AlertPopup

class ChangePhonePincodeCheckDialog : AuthPinDialog() {

    companion object {
        private const val ARG_URL = "kz.garroro.mobile.settings.ChangePhonePincodeCheckDialog#url "

        /**
         * Build the dialog here so the url lands in the arguments; a dialog built any other way
         * forwards a null pdcUrl on success.
         */
        fun create(pdcUrl: String): ChangePhonePincodeCheckDialog {
            return ChangePhonePincodeCheckDialog().apply {
                arguments = Bundle().also {
                    it.putString(ARG_URL, pdcUrl)
                }
            }
        }
    }

    /**
     * The delegate can yield null, and every report uses flow?., so without a SettingsFlow the
     * outcome is dropped without any error.
     */
    private val flow: SettingsFlow? by Flow.FlowDelegate(SettingsFlow::class.java)
    override val title: String?
        get() = userUnit.userController.userInfo?.firstName
    override val message: String = Res.string(R.string.auth_pin_code_unlock)

    override fun onFirstRowComplete(pinCode: String) {
        // If baseActivity is null, the check never starts and the entered pin is ignored.
        baseActivity?.lockAsync {
            try {
                // Failures delivered as AsyncException skip the when block and go to the catch
                // below.
                val res = PinCodeCheckAction.call(pinCode).awaitAsync()
                when (res.responseCode) {
                    PincodeCheckResponseCode.PIN_NOT_SET -> {
                        // The server has no pin for this user, so stored credentials are cleared
                        // at once, but Failed reaches the flow only after the user taps OK.
                        AuthPreferences.clearCredentials()
                        AlertPopup(R.string.code_not_exist_title)
                            .addButton(getString(R.string.ok_caps)) {
                                flow?.onChangePhoneNumberPincodeCheck(ChangePhonePincodeCheckResult.Failed)
                            }
                            .showAlert(actor)
                    }
                    // All three codes get the same handling: error feedback and a cleared input,
                    // with the dialog left open for another try.
                    PincodeCheckResponseCode.PIN_WRONG, PincodeCheckResponseCode.INVALID_PASSWORD, PincodeCheckResponseCode.SMS_REQUIRED -> {
                        processPinCodeError()
                        bindings.pinCodeCharView.clear()
                    }
                    PincodeCheckResponseCode.PIN_OK -> {
                        // Fails when either the credentials key or the flow is missing
                        res.key?.let { key ->
                            flow?.onChangePhoneNumberPincodeCheck(
                                ChangePhonePincodeCheckResult.Succeed(
                                    pinCode = pinCode,
                                    credentialsKey = key,
                                    pdcUrl = arguments?.getString(ARG_URL)
                                )
                            )
                        } ?: throw Exception("Cannot find value for key")
                    }
                    PincodeCheckResponseCode.PIN_BLOCKED -> {
                        flow?.onChangePhoneNumberPincodeCheck(ChangePhonePincodeCheckResult.PincodeBlocked)
                        // After a blocked pin, analytics records PASSWORD as the auth method.
                        Analytics.setAuthMethod(AnalyticsAuthMethod.PASSWORD)
                    }
                }
            } catch (e: AsyncException) {
                // A failed request is logged, then gets the same feedback and cleared input as a
                // wrong pin, plus an alert built from the error.
                log.error(Exception("Failed to check pin code: message=${e.message}"))
                processPinCodeError()
                bindings.pinCodeCharView.clear()
                processEnterPinCodeError(e.error)
            }
        }
    }

    override fun onSecondRowComplete(pinCode: String) {}

    override fun onCloseButtonPressed() {
        baseActivity?.onNavBackButtonPressed()
    }

    /**
     * Validation errors show an alert tied to a field, a business error coded AUTH_BLOCKED reports
     * AuthBlocked once OK is tapped, and any other error shows a plain alert.
     */
    private fun processEnterPinCodeError(error: AsyncError) {
        if (error.type == AsyncErrorType.VALIDATION) {
            // The value under "pinCode" is used if present, else the one under "password"; with
            // neither, the alert gets null.
            val fieldName = (error.parameters["pinCode"] as String?)
                ?: (error.parameters["password"] as String?)
            AlertPopup(error, fieldName)
                .addButton(getString(R.string.ok_caps))
                .showAlert(actor)
        } else if (error.type == AsyncErrorType.BUSINESS && error.code == "AUTH_BLOCKED") {
            AlertPopup(error)
                .addButton(getString(R.string.ok_caps)) {
                    flow?.onChangePhoneNumberPincodeCheck(ChangePhonePincodeCheckResult.AuthBlocked)
                }
                .showAlert(actor)
        } else {
            AlertPopup(error)
                .addButton(getString(R.string.ok_caps))
                .showAlert(actor)
        }
    }
}
