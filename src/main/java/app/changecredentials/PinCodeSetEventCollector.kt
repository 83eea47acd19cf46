/*
 * Handles values for the pin set screen, which are either view-model events or the flow's async
 * errors, depending on kind. Every value first closes any open loading dialog. A retyped pin is
 * tracked through the flow's analytics logger, with a different event for reset and non-reset
 * flows, and is then sent to the flow as a new pin. Server errors are routed by their type and
 * code. Async errors bring back the pin input and clear the second pin row, and every type except
 * validation is also logged and shown in an alert.
 */
package app.changecredentials

import actions.model.AsyncError
import actions.model.ErrorType
import app.kid.AlertDialogBuilder
import app.security2.AnalyticsEvent
import app.security2.AsyncErrorEvent
import app.security2.PasswordCheckLoading
import app.security2.PasswordCheckResult
import app.security2.PinCodeRetyped
import app.ui.dialogs.LoadingDialog
import app.webconfig.AnalyticsHelper
import kotlinx.coroutines.flow.FlowCollector
import results.NewPincodeEntered
import results.NewPincodeIncorrect

internal class PinCodeSetEventCollector(
    private val fragment: PincodeSetFragment,
    private val kind: Int,
) : FlowCollector<Any?> {
    // kind 0 collects view-model events, any other kind collects async errors
    override suspend fun emit(value: Any?) {
        when (kind) {
            // As in the fingerprint collector, kind must match the element type of the emitting
            // flow or the cast throws; a null passes the cast and then matches no branch.
            0 -> handleEvent(fragment, value as PasswordCheckResult?)
            else -> handleAsyncError(fragment, value as AsyncError?)
        }
    }

    private fun handleEvent(
        fragment: PincodeSetFragment,
        event: PasswordCheckResult?,
    ) {
        val self = fragment
        val ev = event

        // The dialog is released before any branch, so a new PasswordCheckLoading never leaves an
        // earlier dialog open.
        self.loadingDialog?.dismiss()
        self.loadingDialog = null

        if (ev is PasswordCheckLoading) {
            self.loadingDialog = LoadingDialog(self.requireContext())
        } else if (ev is PinCodeRetyped) {
            val viewModelEvent: PinCodeRetyped = ev

            // The reset-flow event carries the code of AnalyticsHelper's pin code type, which is
            // null when no type is set; the non-reset path tracks a different event.
            if (AnalyticsHelper.isResetFlow) {
                val flowClass = self.flow

                if (flowClass != null) {
                    // Tracking is skipped when there is no logger, but the pin is still forwarded
                    // below.
                    val logger = flowClass.entranceAnalyticsLogger

                    if (logger != null) {
                        val integer: Int? = AnalyticsHelper.pinCodeType?.code

                        logger.track(
                            AnalyticsEvent(
                                3,
                                integer,
                            ),
                        )
                    }
                }
            } else {
                val flowClass = self.flow

                if (flowClass != null) {
                    val logger = flowClass.entranceAnalyticsLogger

                    if (logger != null) {
                        logger.track(
                            AnalyticsEvent(
                                5,
                                '\u0000',
                            ),
                        )
                    }
                }
            }

            // This runs after tracking on both paths, so analytics is recorded before the flow
            // handles the new pin.
            val flowClass = self.flow

            if (flowClass != null) {
                val pinCode = viewModelEvent.pinCode
                val data = NewPincodeEntered(pinCode)

                flowClass.onPincodeSetPincodeConfirm(data)
            }
        } else if (ev is AsyncErrorEvent) {
            val error = ev.asyncError

            when (error.type) {
                ErrorType.AUTHORIZATION -> {
                    // Clear codes go to the flow's clear handler, AUTH_INCOMPLETE reports the new
                    // pin as incorrect, and any other code, including null, shows the error.
                    when (error.code) {
                        "EVT_CLEAR_CACHE",
                        "EVT_CLEAR_AUTH",
                        "EVT_CLEAR_DATA",
                        "CLEAR_CACHE",
                        -> {
                            val flowClass = self.flow

                            flowClass?.onSignInAppClearError(error)
                        }

                        "AUTH_INCOMPLETE" -> {
                            val flowClass = self.flow

                            if (flowClass != null) {
                                flowClass.onPincodeSetPincodeConfirm(
                                    NewPincodeIncorrect,
                                )
                            }
                        }
                        else -> self.showError(error)
                    }
                }
                else -> {
                    // Errors that are not authorization errors are always shown on the fragment.
                    self.showError(error)
                }
            }
        }
    }

    private fun handleAsyncError(
        fragment: PincodeSetFragment,
        value: AsyncError?,
    ) {
        val ev = value
        val self = fragment
        self.loadingDialog?.dismiss()
        self.loadingDialog = null

        if (ev != null) {
            // Kind 2 maps to PinCodeSetAction's reset, which shows the pin input again.
            self.runWithActor(
                PinCodeSetAction(
                    self,
                    2,
                ),
            )
            // Only the second row is cleared here; the first row keeps its entry.
            self.binding?.secondPinRow?.clearPin()
            // A validation error stops after the input is reset, and every other type is logged
            // first and then shown in an alert.
            if (ev.type != ErrorType.VALIDATION) {
                self.logger.onError(
                    Exception(
                        "Failed to pin code set, message=$ev",
                    ),
                )
                AlertDialogBuilder(ev).show(self.actor.getContextOrNull())
            }
        }
    }
}
