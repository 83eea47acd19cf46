/*
 * Reacts to pin-check results for PinCodeFragment in one of two modes, chosen by kind. Both modes
 * first dismiss and clear the fragment's shared progressDialog, so each emission replaces any
 * earlier loading indicator. Kind 0 handles view-model states: it stores a checked pin in the
 * flow's controller and advances the flow, or reports errors through dialogs. Any other kind
 * handles the async errors of the flow itself.
 */
package app.pincode3

import actions.model.AsyncError
import actions.model.ErrorType
import app.coroutine.resume.Utils
import app.kid.AlertDialogBuilder
import settingsresult.PincodeCheckRetry as PinCodeCheckedStep
import app.security.settings.AsyncErrorState
import app.security.settings.AsyncExceptionState
import app.security.settings.IdleState
import app.security.settings.PinCodeState
import app.security.settings.SettingsUiState
import app.ui.dialogs.LoadingDialog
import kotlinx.coroutines.flow.FlowCollector

class PinCodeCheckCollector(private val fragment: PinCodeFragment, private val kind: Int) : FlowCollector<Any?> {

    // Kind 0 collects view-model states, any other kind collects async errors of the flow.
    override suspend fun emit(value: Any?) {
        if (kind == 0) {
            // Any value that is not a SettingsUiState throws ClassCastException here.
            val state = value as SettingsUiState
            var dialog = fragment.progressDialog
            dialog?.dismiss()
            fragment.progressDialog = null

            if (state is IdleState) {
                val context = fragment.requireContext()
                // Idle means work is in progress, so a new loading dialog is stored for the next
                // emission to dismiss.
                fragment.progressDialog = LoadingDialog(context)
                return
            }

            if (state is PinCodeState) {
                val pin = state.pinCode
                val flow = fragment.getFlow()
                if (flow != null) {
                    val controller = flow.controller
                    if (controller != null) {
                        // The pin is saved before the flow is advanced; if the flow or its
                        // controller is missing, the pin is not stored.
                        controller.credentialsKey = pin
                    }
                }
                val flow2 = fragment.getFlow()
                if (flow2 != null) {
                    flow2.onPincodeSetPincodeCheck(PinCodeCheckedStep)
                }
                return
            }

            if (state is AsyncErrorState) {
                val error = state.asyncError
                val message = Utils.concatObject(error, "Failed to check pin code: message=")
                fragment.logger.onError(Exception(message))
                // Every error path clears the second pin row before it shows its dialog.
                fragment.runWithActor(null)
                val binding = fragment.binding
                if (binding != null) {
                    val secondPinRow = binding.secondPinRow
                    if (secondPinRow != null) {
                        secondPinRow.clearPin()
                    }
                }

                val type = error.type
                if (type == ErrorType.VALIDATION) {
                    val parameters = error.parameters
                    // Validation errors take the rejected value from the pinCode parameter and
                    // fall back to password; the value must be a String or null, or the cast below
                    // throws.
                    var pinCode = parameters["pinCode"]
                    if (pinCode == null) {
                        pinCode = parameters["password"]
                    }
                    val alertDialogBuilder = AlertDialogBuilder(error, pinCode as String?)
                    alertDialogBuilder.setButton(fragment.getString(R.string.common_ok), null)
                    alertDialogBuilder.show(fragment.actor.getContextOrNull())
                    return
                } else if (type == ErrorType.BUSINESS && "AUTH_BLOCKED" == error.code) {
                    val alertDialogBuilder2 = AlertDialogBuilder(error)
                    // For AUTH_BLOCKED, the OK button runs PinCodeAction kind 2, which sends
                    // PinCodeSetStep to the flow; other errors only close the dialog.
                    alertDialogBuilder2.setButton(fragment.getString(R.string.common_ok), PinCodeAction(fragment, 2))
                    alertDialogBuilder2.show(fragment.actor.getContextOrNull())
                    return
                } else {
                    val alertDialogBuilder3 = AlertDialogBuilder(error)
                    alertDialogBuilder3.setButton(fragment.getString(R.string.common_ok), null)
                    alertDialogBuilder3.show(fragment.actor.getContextOrNull())
                    return
                }
            }

            if (state is AsyncExceptionState) {
                val flow3 = fragment.getFlow()
                if (flow3 != null) {
                    // Exceptions are handed to the flow, and they are dropped when there is no
                    // flow.
                    flow3.processException(state.exception)
                }
                return
            }

            // Any other SettingsUiState is ignored, apart from the dialog dismissal above.
            return
        }

        // Kind 1: a null value means no error, so only the dialog is dismissed.
        val error2 = value as AsyncError?
        var dialog2 = fragment.progressDialog
        dialog2?.dismiss()
        fragment.progressDialog = null

        if (error2 != null) {
            var binding2 = fragment.binding
            if (binding2 != null) {
                var secondPinRow2 = binding2.secondPinRow
                if (secondPinRow2 != null) {
                    secondPinRow2.clearPin()
                }
            }
            fragment.runWithActor(null)
            val validation = ErrorType.VALIDATION
            // Validation errors are neither logged nor shown here; only non-validation errors get
            // a log entry and a dialog without a button.
            if (error2.type != validation) {
                val message2 = Utils.concatObject(error2, "Failed to check pin code: message=")
                fragment.logger.onError(Exception(message2))
                var builder2 = AlertDialogBuilder(error2)
                builder2.show(fragment.actor.getContextOrNull())
            }
        }
    }
}
