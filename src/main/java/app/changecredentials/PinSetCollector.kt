/*
 * Collectors that a pin-setting fragment uses for its view model events and its flow's shared
 * error state. Each emitted value first closes the owner's loading dialog, so a result or error
 * always replaces the progress view. A retyped pin confirms the new pin with the flow. Errors
 * either start a flow transition, for clear and incomplete-auth codes, or go to the owner's
 * showError. Unknown event types only close the dialog.
 */
package app.changecredentials

import app.kid.AlertDialogBuilder
import app.ui.dialogs.LoadingDialog
import actions.model.AsyncError
import actions.model.ErrorType
import app.security2.*
import kotlinx.coroutines.flow.FlowCollector
import results.PincodeConfirmIncorrect
import results.PincodeConfirmed

class PinSetCollector(private val owner: PinCodeFragment) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        with(owner) {
            pinDialog?.dismiss()
            pinDialog = null
            when (value) {
                is PasswordCheckLoading -> {
                    // The dialog is opened through the owner's context, which requireContext
                    // requires to be attached.
                    pinDialog = LoadingDialog(requireContext())
                }
                is PinCodeRetyped -> {
                    flow?.onPasswordSetPincodeConfirm(PincodeConfirmed(value.pinCode))
                }
                is AsyncErrorEvent -> {
                    val asyncError = value.asyncError
                    when (asyncError.type) {
                        ErrorType.BUSINESS -> {
                            var handled = true
                            // The four clear codes all lead to the same flow call; any other
                            // business code sets handled to false and is shown as an alert.
                            when (asyncError.code) {
                                "EVT_CLEAR_CACHE",
                                "EVT_CLEAR_AUTH",
                                "EVT_CLEAR_DATA",
                                "CLEAR_CACHE" -> {
                                    flow?.onSignInAppClearError(asyncError)
                                }
                                "AUTH_INCOMPLETE" -> {
                                    // AUTH_INCOMPLETE counts as a failed confirmation, not as an
                                    // error to display.
                                    flow?.onPasswordSetPincodeConfirm(PincodeConfirmIncorrect)
                                }
                                else -> handled = false
                            }
                            if (!handled) {
                                showError(asyncError)
                            }
                        }
                        else -> {
                            // Validation and every other non-business type reach showError without
                            // further checks.
                            showError(asyncError)
                        }
                    }
                }
            }
        }

    }
}

class PinSetErrorCollector(private val owner: PinCodeFragment) : FlowCollector<AsyncError?> {

    override suspend fun emit(value: AsyncError?) {
        with(owner) {
            pinDialog?.dismiss()
            pinDialog = null
            // A null value only closes the dialog, since the state flow can hold no error.
            if (value != null) {
                runWithActor {
                    showPinInput()
                }
                binding?.secondPinRow?.clearPin()
                // Validation errors reset the input without a log or alert, and the alert here has
                // no button set.
                if (value.type != ErrorType.VALIDATION) {
                    logger.onError(Exception("Failed to pin code set, message=$value"))
                    AlertDialogBuilder(value).show(actor.getContextOrNull())
                }
            }
        }
    }
}
