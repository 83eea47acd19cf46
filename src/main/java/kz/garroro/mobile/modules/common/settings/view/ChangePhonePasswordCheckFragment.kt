/*
 * Asks for the account password before a phone number change and has the server verify it. The
 * submit button and the keyboard action both call checkPassword, which rejects an empty field on
 * the spot and otherwise sends the password through PasswordCheckAction inside the activity's
 * lockAsync block. Validation errors stay on this screen, with the field marked and an alert
 * shown. Success and all other failures go to onPasswordCheckResult, which either reports the
 * outcome to SettingsFlow or shows a popup. The URL given to create is kept in the fragment
 * arguments and returned with a successful result.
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

class ChangePhonePasswordCheckFragment: BaseFragment() {
    override val title: String
        get() = getString(R.string.pdc_password_check_title)

    /**
     * The flow is nullable, and every call to it uses a safe call, so if no flow is available the
     * result is not delivered.
     */
    override val flow: SettingsFlow? by Flow.delegate<SettingsFlow>()

    private lateinit var binding: SettingsPasswordCheckFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = SettingsPasswordCheckFragmentBinding.inflate(inflater, container, false)
        with(binding) {
            headline.visibility = View.VISIBLE
            passwordField.hint = getString(R.string.pdc_password_check_hint)
            passwordField.setFocus()
            // Any edit clears the error state set by setError, so the mark disappears as soon as
            // the user changes the value.
            passwordField.onValueChanged {
                it.source.clearError()
            }
            passwordField.onEditorAction { checkPassword() }

            submitButton.setOnClickListener { checkPassword() }
        }
        return binding.root
    }

    private fun checkPassword() {
        val enteredPassword = binding.passwordField.getFieldValue()
        // Both a null and an empty value count as missing, while a password made only of spaces is
        // still sent to the server.
        if (enteredPassword.isNullOrEmpty()) {
            // Пароль - обязательное поле для заполнения
            binding.passwordField.setError()
            AlertPopup(R.string.auth_error_password_empty).addButton(
                getString(R.string.ok_caps)
            ).showAlert(context)
        } else {
            onPasswordEntered(binding.passwordField.getFieldValue().orEmpty())
        }
    }

    private fun onPasswordEntered(password: String) {
        // If baseActivity is null, no request is sent and nothing happens.
        baseActivity?.lockAsync {
            try {
                // awaitAsync throws AsyncException when the call fails, so the next line runs only
                // after the server has accepted the password.
                PasswordCheckAction.call(password).awaitAsync()
                onPasswordCheckResult(AsyncResult.Success(password))
            } catch (e: AsyncException) {
                when (e.error.type) {
                    AsyncErrorType.VALIDATION -> {
                        processEnterPasswordValidationError(e.error)
                    }

                    else -> {
                        // Произошла неизвестная ошибка
                        log.error(java.lang.Exception("Failed to checked password entered: error=${e.message}"))
                        onPasswordCheckResult(AsyncResult.Failure(e.error))
                    }
                }
            }
        }
    }

    private fun processEnterPasswordValidationError(error: AsyncError) {
        with(binding) {
            passwordField.setFocus()
            passwordField.setError()
        }
        // The popup receives the server's "password" parameter, if the error has one, together
        // with the error itself.
        AlertPopup(error, error.parameters["password"])
            .addButton(Res.string(R.string.ok_caps))
            .showAlert(actor)
    }

    private fun onPasswordCheckResult(result: AsyncResult<String>) {
        when (result) {
            is AsyncResult.Success -> {
                flow?.onChangePhoneNumberPasswordCheck(
                    ChangePhonePasswordCheckResult.Succeed(
                        result.data,
                        arguments?.getString(ARG_URL)
                    )
                )
            }

            is AsyncResult.Failure -> {
                // Only a BUSINESS error whose code is AUTH_BLOCKED becomes AuthBlocked. For
                // example, a BUSINESS error with any other code falls through to the popup.
                if (result.error.type == AsyncErrorType.BUSINESS && result.error.code == "AUTH_BLOCKED") {
                    flow?.onChangePhoneNumberPasswordCheck(
                        ChangePhonePasswordCheckResult.AuthBlocked
                    )
                } else {
                    AlertPopup(result.error)
                        .addButton(Res.string(R.string.ok_caps))
                        .showAlert(actor)
                }
            }
        }
    }

    companion object {
        private const val ARG_URL = "kz.garroro.mobile.settings.ChangePhonePasswordCheckFragment#url "

        /**
         * The URL is placed in the arguments Bundle rather than a field, so it survives when the
         * system recreates the fragment.
         */
        fun create(pdcUrl: String): ChangePhonePasswordCheckFragment {
            return ChangePhonePasswordCheckFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_URL, pdcUrl)
                }
            }
        }
    }
}
