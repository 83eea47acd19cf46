/*
 * Handles values for the fingerprint pin set screen, which come either from the view model's event
 * flow or from the flow's async-error flow, depending on the kind given at construction. Every
 * value first closes any open loading dialog. View-model events can open a new loading dialog,
 * forward a retyped pin to the flow as confirmed, or route a server error by its type and code.
 * Async errors clear both pin rows and bring back the pin input; every type except validation also
 * gets an alert and a log entry.
 */
package app.changecredentials

import actions.model.AsyncError
import actions.model.ErrorType
import app.kid.AlertDialogBuilder
import app.security2.AsyncErrorEvent
import app.security2.PasswordCheckLoading
import app.security2.PasswordCheckResult
import app.security2.PinCodeRetyped
import app.ui.dialogs.LoadingDialog
import kotlinx.coroutines.flow.FlowCollector
import results.FingerprintPinConfirmed
import results.FingerprintPinIncorrect

internal class ChangeCredentialsEventCollector(
    private val fragment: FingerprintSetFragment,
    private val kind: Int,
) : FlowCollector<Any?> {
    // kind 0 collects view-model events, any other kind collects async errors
    override suspend fun emit(value: Any?) {
        when (kind) {
            // The cast depends on kind matching the flow this collector was attached to, since a
            // value of another type throws ClassCastException; a null passes the cast and then
            // matches no branch.
            0 -> handleEvent(fragment, value as PasswordCheckResult?)
            else -> handleAsyncError(fragment, value as AsyncError?)
        }
    }

    private fun handleEvent(fragment: FingerprintSetFragment, event: PasswordCheckResult?) {
        val self = fragment
        val ev = event
        // The dialog is dismissed and released before any branch runs, so a loading dialog lasts
        // only until the next event, and a repeated PasswordCheckLoading replaces the old dialog
        // instead of stacking a new one on top.
        self.loadingDialog?.dismiss()
        self.loadingDialog = null

        if (ev is PasswordCheckLoading) {
            self.loadingDialog = LoadingDialog(self.requireContext())
        } else if (ev is PinCodeRetyped) {
            val entryEvent = ev

            val flowClass = self.flow
            if (flowClass != null) {
                val pinCode = entryEvent.pinCode
                // Does nothing when the fragment has no flow, and the retyped pin is then dropped.
                flowClass.onFingerprintSetPincodeConfirm(
                    FingerprintPinConfirmed(pinCode),
                    self,
                )
            }
        } else if (ev is AsyncErrorEvent) {
            val error = ev.asyncError

            when (error.type) {
                ErrorType.AUTHORIZATION -> {
                    // The cache, auth and data clear codes pass the error to the flow's clear
                    // handler, AUTH_INCOMPLETE reports an incorrect pin, and any other code,
                    // including null, goes to showError.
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
                                flowClass.onFingerprintSetPincodeConfirm(
                                    FingerprintPinIncorrect,
                                )
                            }
                        }
                        else -> self.showError(error)
                    }
                }
                else -> {
                    self.showError(error)
                }
            }
        }
    }

    private fun handleAsyncError(fragment: FingerprintSetFragment, event: AsyncError?) {
        val self = fragment
        val ev = event
        self.loadingDialog?.dismiss()
        self.loadingDialog = null

        if (ev != null) {
            // Both rows are emptied so that the user enters the pin again from the start.
            self.binding?.secondPinRow?.clearPin()
            self.binding?.firstPinRow?.clearPin()
            // FingerprintConfirmAction with kind 2 shows the pin input again through the actor.
            self.runWithActor(
                FingerprintConfirmAction(self, 2),
            )
            // A validation error stops after the input is reset, and every other type is also
            // shown in an alert and logged.
            if (ev.type != ErrorType.VALIDATION) {
                AlertDialogBuilder(ev).show(self.actor.getContextOrNull())
                self.logger.onError(
                    Exception(
                        "Failed to pin code set, message=$ev",
                    ),
                )
            }
        }
    }
}
