/*
 * Shows a password entry screen that checks the typed password through PasswordCheckAction and
 * hands the outcome to a subclass. onCreateView wires both the keyboard editor action and the
 * submit button to checkPassword. checkPassword rejects an empty value with a popup; otherwise
 * onPasswordEntered runs the check inside the activity's lockAsync. A successful check passes the
 * password itself as the Success value, validation errors are shown on this screen, and any other
 * error is logged and passed on as a Failure.
 */
package kz.garroro.mobile.modules.common.settings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.SettingsPasswordCheckFragmentBinding
import kz.garroro.mobile.modules.common.settings.actions.PasswordCheckAction
import kz.garroro.mobile.modules.common.settings.flow.SettingsFlow
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.view.widgets.AlertPopup

abstract class AbstractPasswordCheckFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so every method that touches the field must run only after the
     * view has been created.
     */
    private lateinit var binding: SettingsPasswordCheckFragmentBinding

    override val flow: SettingsFlow? by Flow.FlowDelegate(SettingsFlow::class.java)
    override val title: String?
        get() = getString(R.string.auth_password_check)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        super.onCreateView(inflater, container, state)
        binding = SettingsPasswordCheckFragmentBinding.inflate(inflater, container, false)

        binding.passwordField.setFocus()
        // Typing clears any error mark left by a previous failed attempt.
        binding.passwordField.onValueChanged { it.source.clearError() }
        binding.passwordField.onEditorAction { checkPassword() }
        binding.submitButton.setOnClickListener { checkPassword() }

        return binding.root
    }

    private fun checkPassword() {
        // если пароль не введен
        if (binding.passwordField.getFieldValue().isNullOrEmpty()) {
            binding.passwordField.setError(null)
            AlertPopup(R.string.auth_error_password_empty)
                .addButton(getString(R.string.ok_caps))
                .showAlert(context)
            return
        }

        // The empty-string fallback is never reached, because a null or empty value has already
        // returned above.
        onPasswordEntered(binding.passwordField.getFieldValue() ?: "")
    }

    private fun onPasswordEntered(password: String) {
        // If baseActivity is null the check never runs and no result is delivered.
        baseActivity?.lockAsync {
            try {
                PasswordCheckAction.call(password)
                    .awaitAsync()

                onPasswordCheckResult(AsyncResult.Success(password))
            } catch (e: AsyncException) {
                // Only AsyncException is caught; any other exception propagates out of the
                // lockAsync block.
                when (e.error.type) {
                    AsyncErrorType.VALIDATION -> processEnterPasswordValidationError(e.error)
                    else -> {
                        log.error(Exception("Failed to checked password entered: error=${e.message}"))
                        onPasswordCheckResult(AsyncResult.Failure(e.error))
                    }
                }
            }
        }
    }

    // отобразить ошибку валидации введённого пароля
    private fun processEnterPasswordValidationError(error: AsyncError) {
        binding.passwordField.setFocus()
        binding.passwordField.setError(null)
        AlertPopup(
            error = error,
            description = error.parameters["password"] as String?
        ).addButton(Res.string(R.string.ok_caps)).showAlert(actor)
    }

    /**
     * Receives the entered password on success, or the error on a non-validation failure; it is
     * not called for empty input or validation errors.
     */
    abstract fun onPasswordCheckResult(result: AsyncResult<String>)
}
