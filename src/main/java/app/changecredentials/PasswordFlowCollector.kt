/*
 * Turns pin code check events and async errors into fragment UI updates: the loading dialog,
 * stored credentials, flow callbacks, analytics and error dialogs. Both branches begin by
 * dismissing the fragment's loading dialog, so it lives only until the next emitted value. Error
 * handling resets the actor, clears the second pin row and, depending on the error type, shows a
 * dialog. The close button of a business AUTH_BLOCKED error reports AUTH_BLOCKED to the flow
 * through ChangeCredentialsActions.
 */
package app.changecredentials

import app.kid.AlertDialogBuilder
import analytics9.AuthMethod
import app.ui.dialogs.LoadingDialog
import kotlinx.coroutines.flow.FlowCollector
import actions.model.AsyncError
import actions.model.ErrorType
import app.security2.AsyncErrorEvent
import app.security2.PinEntered
import app.security2.PasswordCheckLoading
import app.security2.PasswordCheckResult
import app.security2.PinCodeSubmitted

// kind 0 collects pin code check results, any other kind collects async errors
class PasswordFlowCollector(private val fragment: CredentialsBaseFragment, private val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 expects only PasswordCheckResult values; any other type fails the cast
                // with ClassCastException.
                val result = value as PasswordCheckResult
                fragment.loadingDialog?.dismiss()
                fragment.loadingDialog = null
                if (result is PasswordCheckLoading) {
                    fragment.loadingDialog = LoadingDialog(fragment.requireContext())
                } else if (result is PinCodeSubmitted) {
                    // The pin code is stored on the controller before the flow is told about it,
                    // and the BIOMETRICS auth method is logged only when an analytics logger
                    // exists.
                    val pinCode = result.pinCode
                    fragment.flow?.controller?.setCredentials(pinCode)
                    fragment.flow?.onFingerprintSetPincodeCheck(PinEntered(pinCode), fragment)
                    val analyticsLogger = fragment.flow?.entranceAnalyticsLogger
                    if (analyticsLogger != null) {
                        val authMethod = AuthMethod.BIOMETRICS
                        analyticsLogger.logAuthMethod(authMethod)
                    }
                } else if (result is AsyncErrorEvent) {
                    val asyncError = result.asyncError
                    fragment.logger.onError(Exception("Failed to check pin code: message=$asyncError"))
                    fragment.runWithActor(null)
                    fragment.binding?.secondPinRow?.clearPin()
                    val type = asyncError.type
                    if (type == ErrorType.VALIDATION) {
                        val parameters = asyncError.parameters
                        val pinCodeMessage = parameters["pinCode"]
                        // The dialog text prefers the "pinCode" parameter and falls back to
                        // "password"; if neither is present the message is null.
                        val message = pinCodeMessage ?: parameters["password"]
                        val alertDialogBuilder = AlertDialogBuilder(asyncError, message)
                        alertDialogBuilder.addButton(fragment.getString(kz.garroro.mobile.entrance.common.R.string.entrance_common_close), null)
                        alertDialogBuilder.show(fragment.actor.getContextOrNull())
                    } else if (type == ErrorType.BUSINESS && "AUTH_BLOCKED" == asyncError.code) {
                        val alertDialogBuilder2 = AlertDialogBuilder(asyncError)
                        // Kind 2 makes the close button report
                        // FingerprintPinCheckResults.AUTH_BLOCKED to the flow.
                        alertDialogBuilder2.addButton(fragment.getString(kz.garroro.mobile.entrance.common.R.string.entrance_common_close), ChangeCredentialsActions(fragment, 2))
                        alertDialogBuilder2.show(fragment.actor.getContextOrNull())
                    } else {
                        val alertDialogBuilder3 = AlertDialogBuilder(asyncError)
                        alertDialogBuilder3.addButton(fragment.getString(kz.garroro.mobile.entrance.common.R.string.entrance_common_close), null)
                        alertDialogBuilder3.show(fragment.actor.getContextOrNull())
                    }
                }
            }

            else -> {
                val asyncError = value as AsyncError?
                fragment.loadingDialog?.dismiss()
                fragment.loadingDialog = null
                // A null value only dismisses the dialog; validation errors reset the actor and
                // pin row but are neither logged nor shown here.
                if (asyncError != null) {
                    fragment.runWithActor(null)
                    fragment.binding?.secondPinRow?.clearPin()
                    if (asyncError.type != ErrorType.VALIDATION) {
                        fragment.logger.onError(Exception("Failed to check pin code: message=$asyncError"))
                        AlertDialogBuilder(asyncError).show(fragment.actor.getContextOrNull())
                    }
                }
            }
        }
    }
}
