/*
 * Helpers for ChangeCredentialsFragment2's PIN check, plus a suspend-function class for the
 * user-delete PIN screen. collectPinCodeCheck closes the progress dialog on each view-model event.
 * A loading event reopens it, and a submitted PIN is stored in the controller before the flow is
 * told the check passed. An async error is logged, clears the PIN row and resets the actor, then
 * shows an alert chosen by error type and code. PinCodeCheckCoroutine packages a call to the
 * fragment's checkPinCode as a suspend (CoroutineScope) -> Unit value.
 */
package app.changecredentials

import app.security2.AsyncErrorEvent
import app.security2.PasswordCheckLoading
import results.PinCheckAuthBlocked
import results.PinCheckPassed
import results.PinCheckStates
import app.security2.PinCodeSubmitted
import app.webconfig.AnalyticsHelper
import app.kid.AlertDialogBuilder as AsyncErrorAlert
import app.ui.dialogs.LoadingDialog
import actions.model.ErrorType
import auth.requests.AuthCheckRequestData
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import userdelete.ui.UserDeletePinCodeFragment

/**
 * Same choice as CredentialsBaseFragment's title, but recomputed on every call.
 */
internal fun ChangeCredentialsFragment2.pinCodeTitle(): String =
    if (AnalyticsHelper.isResetFlow) getString(2131951765) else getString(2131951764)

/**
 * Cancelling reports CANCELED to the flow instead of navigating back directly.
 */
internal fun ChangeCredentialsFragment2.closePinCodeCheck() {
    flow?.onPincodeSetPincodeCheck(PinCheckStates.CANCELED)
}

internal suspend fun ChangeCredentialsFragment2.collectPinCodeCheck() {
    viewModel.events.collect {
        progressDialog?.dismiss()
        progressDialog = null
        when (it) {
            is PasswordCheckLoading -> {
                progressDialog = LoadingDialog(requireContext())
            }

            is PinCodeSubmitted -> {
                val pinCode = it.pinCode
                // The PIN is saved to the controller first, then the flow is notified with
                // PinCheckPassed.
                flow?.controller?.setCredentials(pinCode)
                flow?.onPincodeSetPincodeCheck(PinCheckPassed)
            }

            is AsyncErrorEvent -> with(it.asyncError) {
                logger.onError(Exception("Failed to check pin code: message=$this"))
                runWithActor(null)
                binding?.secondPinRow?.clearPin()
                when (type) {
                    ErrorType.VALIDATION -> {
                        // The message comes from "pinCode", then from "password", else null; for
                        // example, if only "password" is present, that text is shown.
                        val message = parameters["pinCode"] as String?
                            ?: parameters["password"] as String?
                        AsyncErrorAlert(this@with, message = message).apply {
                            setButton(getString(2131952636), null)
                            show(actor.getContextOrNull())
                        }
                    }

                    ErrorType.BUSINESS -> {
                        when (code) {
                            "AUTH_BLOCKED" -> {
                                AsyncErrorAlert(this@with).apply {
                                    setButton(getString(2131952636)) {
                                        flow?.onPincodeSetPincodeCheck(PinCheckAuthBlocked)
                                    }
                                    show(actor.getContextOrNull())
                                }
                            }

                            else -> {
                                AsyncErrorAlert(this@with).apply {
                                    setButton(getString(2131952636), null)
                                    show(actor.getContextOrNull())
                                }
                            }
                        }
                    }

                    else -> {
                        AsyncErrorAlert(this@with).apply {
                            setButton(getString(2131952636), null)
                            show(actor.getContextOrNull())
                        }
                    }
                }
            }

            else -> Unit
        }
    }
}

/**
 * The user-delete screen's biometric check (ReceiverFunctionAdapter 11/12), run as the host's
 * content command: UserDeletePinCodeFragment.checkPinCode, the check onPinSubmitted makes for a
 * typed PIN, with the biometric request and its token in place of the PIN. The last constructor
 * argument is the launched block's continuation slot.
 */
internal class PinCodeCheckCoroutine(
    private val requestData: AuthCheckRequestData,
    private val fragment: UserDeletePinCodeFragment,
    private val biometricToken: String,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Forwards only the request data, fragment and token to the primary constructor.
     */
    constructor(
        requestData: AuthCheckRequestData,
        fragment: UserDeletePinCodeFragment,
        biometricToken: String,
        completion: Continuation<*>?,
    ) : this(requestData, fragment, biometricToken)

    /**
     * Calls the fragment's checkPinCode with the stored request data and biometric token, without
     * passing on the given scope.
     */
    override suspend fun invoke(scope: CoroutineScope) = fragment.checkPinCode(requestData, biometricToken)
}
