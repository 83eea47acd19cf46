/*
 * Lets the user change their password: they enter the current password, a new one and a
 * confirmation, which are checked on the device and then submitted. The submit button and the
 * editor action on the confirmation field both call changePassword. That method checks the fields,
 * then runs the request inside the activity's lockAsync block and passes the success result to the
 * settings flow. Request errors come back through a callback that shows an alert and, for
 * validation errors, marks each field the server named. A blocked-auth error closes the session
 * once the user taps OK.
 */
package kz.garroro.mobile.modules.common.settings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsAuthMethod
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.databinding.SettingsChangePasswordBinding
import kz.garroro.mobile.modules.common.settings.actions.PasswordSetAction
import kz.garroro.mobile.modules.common.settings.flow.SettingsFlow
import kz.garroro.mobile.modules.common.settings.flow.model.PasswordSetConfirmResult
import kz.garroro.mobile.view.widgets.AlertPopup

class PasswordSetConfirmFragment : BaseFragment() {

    override val title: String
        get() = getString(R.string.auth_password_change)

    /**
     * The flow is used only through a safe call, so if none is attached, a successful change is
     * not reported anywhere.
     */
    override val flow by Flow.delegate<SettingsFlow>()

    private lateinit var binding: SettingsChangePasswordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // The binding is lateinit and is assigned only here, so changePassword and validateFields
        // must not run before onCreateView.
        binding = SettingsChangePasswordBinding.inflate(inflater, container, false)

        binding.oldPasswordField.apply {
            setFocus()
            // Editing a field clears the error mark left on it by a failed attempt.
            onValueChanged { it.source.clearError() }
        }
        binding.newPasswordField.apply {
            onValueChanged { it.source.clearError() }
        }
        binding.confirmPasswordField.apply {
            onValueChanged { it.source.clearError() }
            // Pressing the keyboard action on the last field submits, just like the button.
            onEditorAction {
                changePassword()
            }
        }

        binding.submitButton.setOnClickListener {
            changePassword()
        }

        return binding.root
    }

    private fun changePassword() {
        // Nothing is sent unless every check on the device passes.
        if (validateFields()) {
            onChangePassword(
                    binding.oldPasswordField.getFieldValue().orEmpty(),
                    binding.newPasswordField.getFieldValue().orEmpty()
            ) { error ->
                when (error.type) {
                    // The server names the bad fields as keys in parameters: "password" is the
                    // current password, then "newPassword" and "confirmPassword". A field is
                    // marked only when its key maps to a non-null value.
                    AsyncErrorType.VALIDATION -> {
                        AlertPopup(error)
                            .addButton(getString(R.string.ok_caps))
                            .showAlert(context)

                        if (error.parameters["password"] != null) {
                            binding.oldPasswordField.setError()
                        }
                        if (error.parameters["newPassword"] != null) {
                            binding.newPasswordField.setError()
                        }
                        if (error.parameters["confirmPassword"] != null) {
                            binding.confirmPasswordField.setError()
                        }
                    }
                    // For a blocked account, the session is closed from the OK button's handler,
                    // so it happens only after the user dismisses the alert.
                    AsyncErrorType.BUSINESS -> when (error.code) {
                        "AUTH_BLOCKED" -> AlertPopup(error)
                            .addButton(getString(R.string.ok_caps)) {
                                userUnit.userController.close(SessionCloseReason.AUTH_BLOCKED)
                            }.showAlert(context)
                        else -> {
                            // Unknown business codes are logged and then shown like any other
                            // error.
                            log.warn("Unknown error code: ${error.code}")
                            AlertPopup(error)
                                .addButton(getString(R.string.ok_caps))
                                .showAlert(context)
                        }
                    }
                    else -> {
                        // All other error types just show the alert, and SYSTEM errors have
                        // already been logged in onChangePassword.
                        AlertPopup(error)
                            .addButton(getString(R.string.ok_caps))
                            .showAlert(context)
                    }
                }
            }
        }
    }

    private fun validateFields(): Boolean {
        // The first failing check wins: empty current, new and confirmation fields are checked in
        // that order, then a mismatch. For example, a filled current field, "abc" as the new
        // password and an empty confirmation field reports the empty confirmation, not a mismatch.
        when {
            binding.oldPasswordField.getFieldValue().isNullOrEmpty() -> {
                binding.oldPasswordField.setError()
                AlertPopup(null, getString(R.string.error_old_password_empty))
                    .addButton(getString(R.string.ok_caps))
                    .showAlert(context)
                return false
            }
            binding.newPasswordField.getFieldValue().isNullOrEmpty() -> {
                binding.newPasswordField.setError()
                AlertPopup(null, getString(R.string.error_new_password_empty))
                    .addButton(getString(R.string.ok_caps))
                    .showAlert(context)
                return false
            }
            binding.confirmPasswordField.getFieldValue().isNullOrEmpty() -> {
                binding.confirmPasswordField.setError()
                AlertPopup(null, getString(R.string.error_confirm_password_empty))
                    .addButton(getString(R.string.ok_caps))
                    .showAlert(context)
                return false
            }
            // Both values are non-empty here, and != compares them by content.
            binding.newPasswordField.getFieldValue() != binding.confirmPasswordField.getFieldValue() -> {
                AlertPopup(null, getString(R.string.auth_error_password_mismatch))
                    .addButton(getString(R.string.ok_caps))
                    .showAlert(context)
                binding.newPasswordField.setError()
                binding.confirmPasswordField.setError()
                return false
            }
            else -> return true
        }
    }

    private fun onChangePassword(oldPassword: String, newPassword: String, errorCallback: (error: AsyncError) -> Unit) {
        // If there is no baseActivity, the request is skipped and the error callback never runs.
        baseActivity?.lockAsync {
            try {
                // A failure throws AsyncException, so the analytics and flow steps below run only
                // after a successful change.
                PasswordSetAction.call(oldPassword, newPassword).awaitAsync()
                Analytics.setAuthMethod(AnalyticsAuthMethod.PASSWORD)
                val result = PasswordSetConfirmResult.Succeed(newPassword)
                flow?.onPasswordSetConfirm(result)
            } catch (e: AsyncException) {
                // Only SYSTEM errors are logged as errors, since validation and business errors
                // are shown to the user.
                if (e.error.type == AsyncErrorType.SYSTEM) {
                    log.error(Exception("Failed to change password: error=${e.message}"))
                }
                errorCallback(e.error)
            }
        }
    }
}
