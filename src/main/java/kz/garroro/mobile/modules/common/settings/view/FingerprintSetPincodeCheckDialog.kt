/*
 * Provides the pin code dialog the user passes before fingerprint login is set up. When the first
 * pin row is complete, it runs PinCodeCheckAction inside the activity's lockAsync. It then maps
 * the response code onto FingerprintSetPincodeCheckResult values sent to the settings flow. On
 * PIN_OK it stores the pin in the flow controller and forwards the login and password loaded for
 * the dialog's key. Wrong codes and thrown AsyncExceptions clear the entered digits and give error
 * feedback. The second pin row does nothing.
 */
package kz.garroro.mobile.modules.common.settings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsAuthMethod
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.common.pincode.AuthPinDialog
import kz.garroro.mobile.modules.common.settings.actions.PinCodeCheckAction
import kz.garroro.mobile.modules.common.settings.flow.SettingsFlow
import kz.garroro.mobile.modules.common.settings.flow.model.FingerprintSetPincodeCheckResult
import kz.garroro.mobile.modules.common.settings.flow.model.PincodeCheckResponseCode
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.util.Credentials
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.view.widgets.AlertPopup
import kz.garroro.mobile.core.async.model.AsyncException

class FingerprintSetPincodeCheckDialog : AuthPinDialog() {

    private val flow: SettingsFlow? by Flow.delegate()

    /**
     * Read once when the dialog is created; null if user info is not loaded yet.
     */
    override val title: String? = userUnit.userController.userInfo?.firstName
    override val message: String = Res.string(R.string.auth_pin_code_unlock)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Comparing with false means a null flow or controller does not count as missing data, and
        // the normal pin view is returned.
        if (flow?.controller?.hasAuthorizationData == false) {
            actor.schedule {
                flow?.onFingerprintSetPincodeCheck(FingerprintSetPincodeCheckResult.Unauthorized)
            }
            return null
        }
        return view
    }

    override fun onFirstRowComplete(pinCode: String) {
        baseActivity?.lockAsync {
            try {
                PinCodeCheckAction.call(pinCode).awaitAsync().apply {
                    when (responseCode) {
                        PincodeCheckResponseCode.PIN_NOT_SET -> {
                            // Saved credentials are cleared first; the flow gets Failed only after
                            // the user taps OK.
                            AuthPreferences.clearCredentials()
                            AlertPopup(R.string.code_not_exist_title)
                                .addButton(getString(R.string.ok_caps)) {
                                    flow?.onFingerprintSetPincodeCheck(FingerprintSetPincodeCheckResult.Failed)
                                }
                                .showAlert(actor)
                        }
                        // These three codes are handled as a wrong entry: error feedback, then the
                        // digits are cleared for another try.
                        PincodeCheckResponseCode.PIN_WRONG, PincodeCheckResponseCode.INVALID_PASSWORD, PincodeCheckResponseCode.SMS_REQUIRED -> {
                            processPinCodeError()
                            bindings.pinCodeCharView.clear()
                        }
                        PincodeCheckResponseCode.PIN_OK -> {
                            // Stored before credentials load, so a later step that checks the
                            // controller's pinCode sees it.
                            flow?.controller?.pinCode = pinCode
                            // If key is null or no credentials load, nothing is reported and the
                            // dialog stays open.
                            key?.let { Credentials.loadCredentials(it) }?.also { credentials ->
                                flow?.onFingerprintSetPincodeCheck(
                                    FingerprintSetPincodeCheckResult.Succeed(credentials.login, credentials.password)
                                )
                                Analytics.setAuthMethod(AnalyticsAuthMethod.TOUCH_ID)
                            }
                        }
                        PincodeCheckResponseCode.PIN_BLOCKED -> {
                            flow?.onFingerprintSetPincodeCheck(FingerprintSetPincodeCheckResult.PincodeBlocked)
                            // A blocked pin switches the analytics auth method to password.
                            Analytics.setAuthMethod(AnalyticsAuthMethod.PASSWORD)
                        }
                    }
                }
            } catch (e: AsyncException) {
                // Failures thrown by the call get the same wrong-pin feedback and cleared input,
                // then an alert chosen by error type.
                log.error(Exception("Failed to check pin code: message=${e.message}"))
                processPinCodeError()
                bindings.pinCodeCharView.clear()
                processEnterPinCodeError(e.error)
            }
        }
    }

    override fun onCloseButtonPressed() {
        baseActivity?.onBackPressed()
    }

    private fun processEnterPinCodeError(error: AsyncError) {
        if (error.type === AsyncErrorType.VALIDATION) {
            // The alert detail is the pinCode parameter, falling back to password; both may be
            // absent.
            AlertPopup(error, error.parameters["pinCode"] as String? ?: error.parameters["password"] as String?)
                .addButton(getString(R.string.ok_caps))
                .showAlert(actor)
        } else if (error.type === AsyncErrorType.BUSINESS && "AUTH_BLOCKED" == error.code) {
            // Only an AUTH_BLOCKED business error notifies the flow, and only once OK is tapped.
            AlertPopup(error)
                .addButton(getString(R.string.ok_caps)) {
                    flow?.onFingerprintSetPincodeCheck(FingerprintSetPincodeCheckResult.AuthBlocked)
                }
                .showAlert(actor)
        } else {
            AlertPopup(error)
                .addButton(getString(R.string.ok_caps))
                .showAlert(actor)
        }
    }

    /**
     * A single pin entry is enough for this check, so the second row is ignored.
     */
    override fun onSecondRowComplete(pinCode: String) = Unit
}
