/*
 * Reacts to pin-set results for PinCodeFragment2 in one of two modes, chosen by kind, after it
 * first dismisses and clears the shared progressDialog. Kind 0 handles view-model states: it logs
 * an analytics event and forwards a confirmed pin to the flow, or routes business errors by code.
 * Any other kind handles the flow's async errors: it reopens the pin input, clears the second pin
 * row and reports non-validation errors.
 */
package app.pincode3

import actions.model.AsyncError
import actions.model.ErrorType
import actions.model.Failure
import analytics.events.AnalyticsEvent
import app.coroutine.resume.Utils
import app.kid.AlertDialogBuilder
import app.scenario.PinCodeScenario
import app.security.settings.AsyncErrorState
import app.security.settings.AsyncExceptionState
import app.security.settings.IdleState
import app.security.settings.PinCodeConfirmState
import app.security.settings.SettingsUiState
import app.ui.dialogs.LoadingDialog
import app.webconfig.AnalyticsHelper
import kotlinx.coroutines.flow.FlowCollector

class SetPinCodeCollector(private val fragment: PinCodeFragment2, private val kind: Int) : FlowCollector<Any?> {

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
                // Idle shows a new loading dialog, which the next emission dismisses.
                fragment.progressDialog = LoadingDialog(context)
                return
            }

            if (state is PinCodeConfirmState) {
                if (AnalyticsHelper.isResetFlow) {
                    val flow = fragment.flow
                    if (flow != null) {
                        val logger = flow.logger
                        if (logger != null) {
                            val style = AnalyticsHelper.pinCodeType
                            // In the reset flow, the event carries the current pin code type's
                            // code, or null when no type is set; otherwise a fixed event is
                            // logged.
                            logger.onResult(AnalyticsEvent(if (style != null) style.code else null))
                        }
                    }
                } else {
                    val flow2 = fragment.flow
                    if (flow2 != null) {
                        val logger2 = flow2.logger
                        if (logger2 != null) {
                            logger2.onResult(AnalyticsEvent(19, 0))
                        }
                    }
                }
                val flow3 = fragment.flow
                if (flow3 != null) {
                    val pinCode = state.pinCode
                    // The confirmed pin is wrapped in PinCodeScenario and passed on; with no flow
                    // it is dropped.
                    flow3.onPincodeSetPincodeConfirm(PinCodeScenario(pinCode))
                }
                return
            }

            if (state is AsyncErrorState) {
                val error = state.asyncError
                val type = error.type
                // Non-business errors, and business errors without a code, all go to
                // showPinSetError.
                if (type != ErrorType.BUSINESS) {
                    fragment.showPinSetError(error)
                    return
                }
                val code = error.code
                if (code == null) {
                    fragment.showPinSetError(error)
                    return
                }

                when (code) {
                    "EVT_CLEAR_CACHE", "EVT_CLEAR_AUTH", "EVT_CLEAR_DATA", "CLEAR_CACHE" -> {
                        val flow4 = fragment.flow
                        if (flow4 != null) {
                            flow4.onSignInAppClearError(error)
                        }
                    }
                    "AUTH_INCOMPLETE" -> {
                        fragment.onPinResult(Failure(error))
                    }
                    else -> {
                        fragment.showPinSetError(error)
                    }
                }
                return
            }

            if (state is AsyncExceptionState) {
                val flow5 = fragment.flow
                if (flow5 != null) {
                    flow5.processException(state.exception)
                }
                return
            }

            return
        }

        // Kind 1: a null value means no error, and only the dialog is dismissed.
        val error2 = value as AsyncError?
        var dialog2 = fragment.progressDialog
        dialog2?.dismiss()
        fragment.progressDialog = null

        if (error2 != null) {
            // SetPinCodeAction kind 2 shows the pin input again.
            fragment.runWithActor(SetPinCodeAction(fragment, 2) as () -> Unit)
            var binding = fragment.binding
            if (binding != null) {
                var secondPinRow = binding.secondPinRow
                if (secondPinRow != null) {
                    secondPinRow.clearPin()
                }
            }
            val validation = ErrorType.VALIDATION
            // Validation errors are only cleared here, not logged or shown.
            if (error2.type != validation) {
                val message = Utils.concatObject(error2, "Failed to pin code set, message=")
                fragment.logger.onError(Exception(message))
                var builder2 = AlertDialogBuilder(error2)
                builder2.show(fragment.actor.getContextOrNull())
            }
        }
    }
}
