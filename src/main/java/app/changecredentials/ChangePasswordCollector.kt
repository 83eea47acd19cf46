/*
 * Routes values from the change-password screen's two streams into UI updates on the owning
 * fragment. The constructor's mode decides how each value is read: mode 0 takes password-check
 * results from the credentials view model, and any other mode takes nullable async errors from the
 * change-credentials flow. Every emission first dismisses and clears the fragment's loading
 * dialog, so only a loading result leaves a new dialog referenced. Results either pass the new
 * password to the flow after logging analytics, or turn errors into field error states and alert
 * dialogs on the fragment.
 */
package app.changecredentials

import alerts.applyError
import actions.model.AsyncError
import actions.model.ErrorType
import analytics9.AuthMethod
import app.alert.AlertBuilder
import app.coroutine.resume.Utils
import app.dispatch2.EnumR
import app.security2.AnalyticsEvent
import app.security2.AsyncErrorEvent
import app.security2.NewPasswordEntered
import app.security2.NewPasswordInput
import app.security2.PasswordCheckLoading
import app.security2.PasswordCheckResult
import app.ui.dialogs.LoadingDialog
import app.databinding.CertificateReplyBinding
import app.ui.dialog.ViewUtils
import kotlinx.coroutines.flow.FlowCollector
import kz.garroro.mobile.entrance.change_credentials.ChangeCredentialsFlow

/**
 * One collector class serves both streams; the fragment creates it with mode 0 for view model
 * events and mode 1 for the flow's async error state.
 */
class ChangePasswordCollector(
    private val fragment: ChangePasswordFragment,
    private val mode: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // The cast is unchecked against the stream's declared type, so any value that is
                // not a PasswordCheckResult throws ClassCastException here.
                val result = value as PasswordCheckResult
                val screen = fragment
                // The old dialog is cleared before the result is handled, so a second loading
                // result replaces the first dialog instead of stacking on it.
                screen.loadingDialog?.dismiss()
                screen.loadingDialog = null
                when (result) {
                    is PasswordCheckLoading -> {
                        screen.loadingDialog = LoadingDialog(screen.requireContext())
                    }
                    is NewPasswordEntered -> {
                        val newPassword = result.newPassword
                        // Without a flow, both analytics calls and the hand-off are skipped; when
                        // a flow is present, the auth method and event are logged before the
                        // password is passed on.
                        val flow: ChangeCredentialsFlow? = screen.flow
                        if (flow != null) {
                            val entranceAnalyticsLogger = flow.entranceAnalyticsLogger
                            if (entranceAnalyticsLogger != null) {
                                entranceAnalyticsLogger.logAuthMethod(AuthMethod.PASSWORD)
                            }
                        }
                        val flow1: ChangeCredentialsFlow? = screen.flow
                        if (flow1 != null) {
                            val entranceAnalyticsLogger = flow1.entranceAnalyticsLogger
                            if (entranceAnalyticsLogger != null) {
                                val event = AnalyticsEvent(2, '\u0000')
                                entranceAnalyticsLogger.logEvent(event)
                            }
                        }
                        val flow2: ChangeCredentialsFlow? = screen.flow
                        // The entered password is wrapped as NewPasswordInput.NewPasswordEntered,
                        // and the flow continues the change from there.
                        flow2?.onPasswordSetConfirm(NewPasswordInput.NewPasswordEntered(newPassword))
                    }
                    is AsyncErrorEvent -> {
                        val error = result.asyncError
                        val binding: CertificateReplyBinding? = screen.binding
                        // The branch uses the ordinal of the error type, so reordering ErrorType's
                        // constants would change which branch an error takes.
                        when (error.type.ordinal) {
                            1 -> {
                                val code = error.code
                                // Only the exact code "AUTH_BLOCKED" gets the dedicated dialog;
                                // its result returns under "auth_blocked_error_request_key", which
                                // the fragment registers a listener for.
                                if (code == "AUTH_BLOCKED") {
                                    val alertBuilder = AlertBuilder()
                                    alertBuilder.applyError(error, screen.requireContext(), false)
                                    val text = screen.getString(2131952636)
                                    val map = emptyMap<String, Any?>()
                                    val dialog = alertBuilder.build("auth_blocked_error_request_key")
                                    ViewUtils.showDialog(dialog, screen.childFragmentManager)
                                } else {
                                    // Any other code in this branch is logged as a warning and
                                    // then shown through the fragment's generic alert.
                                    screen.log.logWarning("Unknown error code: " + code)
                                    screen.showError(error)
                                }
                            }
                            2 -> {
                                val params = error.parameters
                                // Each parameter key maps to one input field. For example,
                                // parameters {"newPassword": "Too short"} mark only the new
                                // password field as ERROR, with "Too short" as its helper text.
                                val passwordError = params["password"]
                                if (passwordError != null) {
                                    binding?.currentPassword?.setState(EnumR.ERROR)
                                    binding?.currentPassword?.setHelperText(passwordError)
                                } else {
                                    screen.showError(error)
                                }
                                val newPasswordError = params["newPassword"]
                                if (newPasswordError != null) {
                                    binding?.newPassword?.setState(EnumR.ERROR)
                                    binding?.newPassword?.setHelperText(newPasswordError)
                                } else {
                                    screen.showError(error)
                                }
                                val confirmPasswordError = params["confirmPassword"]
                                if (confirmPasswordError != null) {
                                    binding?.confirmPassword?.setState(EnumR.ERROR)
                                    binding?.confirmPassword?.setHelperText(confirmPasswordError)
                                } else {
                                    screen.showError(error)
                                }
                            }
                            else -> {
                                // Unhandled error types are reported as an exception, with the
                                // error appended to the message, before the user sees the generic
                                // alert.
                                val log = screen.log
                                val message = Utils.concatObject(error, "Failed to change password: error=")
                                log.onError(Exception(message))
                                screen.showError(error)
                            }
                        }
                    }
                    else -> {}
                }
            }
            else -> {
                // A null value means the error state holds no error, so only the loading dialog is
                // cleared.
                val error = value as AsyncError?
                val screen = fragment
                screen.loadingDialog?.dismiss()
                screen.loadingDialog = null
                if (error != null) {
                    // Validation errors only mark the fields whose keys are present and show no
                    // alert. With just "password" present, the other two fields keep their current
                    // state. Other error types go to the generic alert.
                    if (error.type == ErrorType.VALIDATION) {
                        val binding: CertificateReplyBinding? = screen.binding
                        val params = error.parameters
                        val passwordError = params["password"]
                        if (passwordError != null) {
                            binding?.currentPassword?.setState(EnumR.ERROR)
                            binding?.currentPassword?.setHelperText(passwordError)
                        }
                        val newPasswordError = params["newPassword"]
                        if (newPasswordError != null) {
                            binding?.newPassword?.setState(EnumR.ERROR)
                            binding?.newPassword?.setHelperText(newPasswordError)
                        }
                        val confirmPasswordError = params["confirmPassword"]
                        if (confirmPasswordError != null) {
                            binding?.confirmPassword?.setState(EnumR.ERROR)
                            binding?.confirmPassword?.setHelperText(confirmPasswordError)
                        }
                    } else {
                        screen.showError(error)
                    }
                }
            }
        }
    }
}
