/*
 * Dialog that asks for the current PIN before it can be changed. It checks the PIN with
 * PinCodeCheckAction inside the activity's lockAsync and turns each response code, or a thrown
 * AsyncException, into a PincodeSetPincodeCheckResult for SettingsFlow or into an alert. Only the
 * first PIN row is used. Wrong-entry codes and request failures both call processPinCodeError and
 * clear the typed digits, and failures then go through processEnterPinCodeError to pick the alert.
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
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.common.pincode.AuthPinDialog
import kz.garroro.mobile.modules.common.settings.actions.PinCodeCheckAction
import kz.garroro.mobile.modules.common.settings.flow.SettingsFlow
import kz.garroro.mobile.modules.common.settings.flow.model.PincodeCheckResponseCode
import kz.garroro.mobile.modules.common.settings.flow.model.PincodeSetPincodeCheckResult
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.view.widgets.AlertPopup

class PincodeSetPincodeCheckDialog : AuthPinDialog() {

    override val title: String? = null
    override val message: String = Res.string(R.string.auth_pin_code_unlock)

    /**
     * The flow is resolved through Flow.FlowDelegate and may be null, so every call on it uses a
     * safe call.
     */
    private val flow: SettingsFlow? by Flow.FlowDelegate(SettingsFlow::class.java)

    override fun onFirstRowComplete(pinCode: String) {
        baseActivity?.lockAsync {
            try {
                val res = PinCodeCheckAction.call(pinCode).awaitAsync()

                when (res.responseCode) {
                    PincodeCheckResponseCode.PIN_NOT_SET -> {
                        // Stored credentials are cleared before the alert appears. The flow hears
                        // Failed only after the user presses OK.
                        AuthPreferences.clearCredentials()
                        AlertPopup(R.string.code_not_exist_title)
                            .addButton(getString(R.string.ok_caps)) {
                                flow?.onPincodeSetPincodeCheck(PincodeSetPincodeCheckResult.Failed)
                            }.showAlert(actor)
                    }
                    // All three codes count as a wrong entry: the inherited error handling runs
                    // and the digits are cleared so the user can retry.
                    PincodeCheckResponseCode.PIN_WRONG, PincodeCheckResponseCode.INVALID_PASSWORD, PincodeCheckResponseCode.SMS_REQUIRED   -> {
                        processPinCodeError()
                        bindings.pinCodeCharView.clear()
                    }
                    PincodeCheckResponseCode.PIN_OK      -> {
                        // A PIN_OK response without a key throws a plain Exception. The inner
                        // elvis throws the same way when flow is null, because the safe call then
                        // yields null. Neither exception is an AsyncException, so the catch below
                        // does not handle them.
                        res.key?.let { key ->
                            flow?.onPincodeSetPincodeCheck(PincodeSetPincodeCheckResult.Succeed(pinCode, key))
                                ?: throw Exception("Cannot find value for key")
                        } ?: throw Exception("Cannot find value for key")

                    }
                    PincodeCheckResponseCode.PIN_BLOCKED -> {
                        flow?.onPincodeSetPincodeCheck(PincodeSetPincodeCheckResult.PincodeBlocked)
                        Analytics.setAuthMethod(AnalyticsAuthMethod.PASSWORD)
                    }
                }
            } catch (e: AsyncException) {
                // Only the message is logged, wrapped in a new Exception.
                log.error(Exception("Failed to check pin code: message=${e.message}"))
                processPinCodeError()
                bindings.pinCodeCharView.clear()
                processEnterPinCodeError(e.error)
            }
        }
    }

    override fun onSecondRowComplete(pinCode: String) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        val root = super.onCreateView(inflater, container, state)
        // Unlike the confirm dialog, super.onCreateView runs before this check, so the inherited
        // setup still happens even when null is returned.
        if (flow?.controller?.hasAuthorizationData == false) {
            actor.schedule {
                flow?.onPincodeSetPincodeCheck(PincodeSetPincodeCheckResult.Unauthorized)
            }
            return null
        }
        return root
    }

    override fun onCloseButtonPressed() {
        // Closing goes back through the activity instead of sending a result to the flow.
        baseActivity?.onBackPressed()
    }

    private fun processEnterPinCodeError(error: AsyncError) {
        when {
            error.type == AsyncErrorType.VALIDATION                               -> {
                // The alert description takes the pinCode parameter, else password, else null.
                val field = error.parameters["pinCode"] as String? ?: error.parameters["password"] as String?

                AlertPopup(
                    error = error,
                    description = field
                ).addButton(buttonLabel = getString(R.string.ok_caps))
                    .showAlert(actor)
            }
            // Only this branch reports to the flow, and only once the user presses OK. The other
            // alerts leave the dialog open for another try.
            error.type == AsyncErrorType.BUSINESS && "AUTH_BLOCKED" == error.code     -> {
                AlertPopup(error).addButton(
                    buttonLabel = getString(R.string.ok_caps),
                    buttonCallback = { flow?.onPincodeSetPincodeCheck(PincodeSetPincodeCheckResult.AuthBlocked) })
                    .showAlert(actor)
            }
            else                                                   -> {
                AlertPopup(error)
                    .addButton(getString(R.string.ok_caps))
                    .showAlert(actor)
            }
        }
    }
}
