/*
 * Collects pin-code results for PinCodeFragment, with actionVariation choosing the input type: 0
 * expects SettingsUiState, any other value expects a nullable AsyncError. Each emission first
 * dismisses and clears the fragment's progress dialog. For UI states, IdleState stores a new
 * loading dialog, PinCodeState saves the pin and reports success, AsyncErrorState logs and shows
 * an error dialog, and AsyncExceptionState goes to the flow. For async errors, null is ignored and
 * any other error clears the pin, with a logged dialog only for non-validation errors.
 */
package app.settings.pincode

import app.analytics2.AnalyticsManager
import analytics9.AuthMethod
import app.di3.AppKoinProvider
import kotlinx.coroutines.flow.FlowCollector
import app.kid.AlertDialogBuilder
import settingsresult.FingerprintCheckSuccess
import app.security.settings.AsyncErrorState
import app.security.settings.AsyncExceptionState
import app.security.settings.IdleState
import app.security.settings.PinCodeState
import app.security.settings.SettingsUiState
import app.ui.dialogs.LoadingDialog
import actions.model.AsyncError
import actions.model.ErrorType

class PinCodeStateHandler(private val fragment: PinCodeFragment, private val actionVariation: Int): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when(actionVariation) {
            0 -> {
                // Throws ClassCastException if the flow emits anything that is not a
                // SettingsUiState.
                with(value as SettingsUiState) {
                    fragment.progressDialog?.dismiss()
                    fragment.progressDialog = null
                    // States matching none of the branches only close the dialog.
                    when {
                        this is IdleState -> {
                            fragment.progressDialog = LoadingDialog(fragment.requireContext())
                        }
                        this is PinCodeState -> {
                            // The pin is stored as the credentials key before success is reported,
                            // so the flow can read it during the callback.
                            fragment.flow?.controller?.credentialsKey = pinCode
                            fragment.flow?.onFingerprintSetPincodeCheck(FingerprintCheckSuccess, fragment)
                            // Records biometrics as the auth method after the pin check succeeds.
                            AppKoinProvider.get().get<AnalyticsManager>().setAuthMethod(AuthMethod.BIOMETRICS)
                        }
                        this is AsyncErrorState -> {
                            // The Exception is built only to carry the message to the logger; it
                            // is never thrown.
                            Exception("Failed to check pin code: message=${asyncError}").apply {
                                fragment.logger.onError(this)
                                fragment.runWithActor(null)
                                // Clears the entered pin so the user can type it again.
                                fragment.binding?.secondPinRow?.clearPin()
                                when {
                                    asyncError.type == ErrorType.VALIDATION -> {
                                        // The dialog message comes from parameters["pinCode"],
                                        // else parameters["password"], else null; with only a
                                        // "password" entry, that text is shown.
                                        AlertDialogBuilder(
                                            content = asyncError,
                                            message = asyncError.parameters["pinCode"] as String? ?: asyncError.parameters["password"] as String?
                                        ).apply {
                                            setButton(fragment.getString(R.string.btn_ok), null)
                                        }.show(fragment.actor.getContextOrNull())
                                    }
                                    // Only a BUSINESS error whose code is exactly "AUTH_BLOCKED"
                                    // gets an OK button that runs PinCodeActions(2), reporting
                                    // AUTH_BLOCKED to the flow.
                                    asyncError.type == ErrorType.BUSINESS && "AUTH_BLOCKED" == asyncError.code -> {
                                        AlertDialogBuilder(
                                            content = asyncError
                                        ).apply {
                                            setButton(fragment.getString(R.string.btn_ok), PinCodeActions(fragment, 2))
                                        }.show(fragment.actor.getContextOrNull())
                                    }
                                    else -> {
                                        // Any other error type or business code shows a plain
                                        // dismissing dialog.
                                        AlertDialogBuilder(
                                            content = asyncError
                                        ).apply {
                                            setButton(fragment.getString(R.string.btn_ok), null)
                                        }.show(fragment.actor.getContextOrNull())
                                    }
                                }
                            }
                        }
                        this is AsyncExceptionState -> {
                            // Exceptions are passed to the flow and no dialog is shown here.
                            fragment.flow?.processException(exception)
                        }
                    }
                }
            }
            else -> {
                // The cast accepts null, so an empty error emission does not throw.
                with(value as AsyncError?) {
                    fragment.progressDialog?.dismiss()
                    fragment.progressDialog = null
                    when {
                        // No error: the only effect is closing the progress dialog.
                        this == null -> {

                        }
                        else -> {
                            fragment.runWithActor(null)
                            fragment.binding?.secondPinRow?.clearPin()
                            // Validation errors only clear the pin row; they are neither logged
                            // nor shown in a dialog here.
                            if(type != ErrorType.VALIDATION) {
                                Exception("Failed to check pin code: message=${this}").apply {
                                    fragment.logger.onError(this)
                                    AlertDialogBuilder(
                                        content = this@with
                                    ).show(fragment.actor.getContextOrNull())
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
