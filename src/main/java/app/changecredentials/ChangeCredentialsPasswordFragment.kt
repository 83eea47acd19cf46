/*
 * Shows the new-password step of the credentials change, sends entered text to
 * CredentialsViewModel for checking and passes the outcome to ChangeCredentialsFlow. Input comes
 * from the Done key or the submit button, and both go through submitPassword. Two collectors watch
 * results: view model events drive the loading dialog and success or failure handling, while the
 * flow's async error state adds logging and the same error routing. Errors split three ways:
 * validation errors become helper text on the input, business AUTH_BLOCKED errors report INCORRECT
 * to the flow, and the rest become an alert whose closing calls onNetworkErrorBack.
 */
package app.changecredentials

import app.alert.AlertBuilder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.base5.BaseFragment
import app.common.ChangePasswordBinding
import app.credentials.CredentialsViewModel
import credentialsmodel.CredentialsViewModelFactory
import app.flow.base.FlowDelegate
import app.ui.dialogs.LoadingDialog
import alerts.applyError
import app.core.flow.collectWhenStarted
import app.core.flow.collectWithLifecycle
import screen.listenForResult
import screen.showAlertDialog
import app.dispatch2.InputState2
import kz.garroro.mobile.entrance.change_credentials.ChangeCredentialsFlow
import actions.model.AsyncError
import actions.model.ErrorType
import actions.model.Failure
import actions.model.Result
import actions.model.Success
import app.security2.AsyncErrorEvent
import results.PasswordCheckResults
import app.security2.PasswordCheckLoading
import app.security2.PasswordEntered
import app.security2.PasswordInput
import password.pdc.PasswordResetTextWatcher

class ChangeCredentialsPasswordFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every use goes through a null-safe call
     * that does nothing once the view is gone.
     */
    private var binding: ChangePasswordBinding? = null
    private val viewModel: CredentialsViewModel by viewModels(factoryProducer = { CredentialsViewModelFactory(this) })
    /**
     * Kept so the next check result can dismiss it; a PasswordCheckLoading event replaces it with
     * a fresh dialog.
     */
    var passwordDialog: LoadingDialog? = null

    override val flow: ChangeCredentialsFlow? by FlowDelegate(ChangeCredentialsFlow::class.java)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = ChangePasswordBinding.inflate(inflater, container)
        hideActionBarAndHeader()
        binding?.run {
            navBar.apply {
                setTitle(getString(kz.garroro.mobile.entrance.common.R.string.entrance_word_add_enter))
                setStartIconResource(kz.garroro.mobile.resources.R.drawable.ic_chevron_left_md)
                setLeftFirstIconClickListener {
                    activity?.onBackPressed()
                }
            }
            title.apply {
                visibility = View.VISIBLE
                setTitleText(getString(kz.garroro.mobile.entrance.common.R.string.entrance_think_up_new_password))
            }
            submitButton.apply {
                setText(getString(kz.garroro.mobile.entrance.common.R.string.entrance_common_continue))
            }
            passwordInput.apply {
                hint = getString(kz.garroro.mobile.entrance.common.R.string.entrance_char_sequence_password_input_hint)
                requestFocus()
                editText?.addTextChangedListener(PasswordResetTextWatcher(this@run, 2))
                // Only IME_ACTION_DONE submits and consumes the action; other actions return false
                // so the default editor handling still runs.
                editText?.setOnEditorActionListener { textView, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        submitPassword(textView.text)
                        return@setOnEditorActionListener true
                    }
                    return@setOnEditorActionListener false
                }
            }
            submitButton.setOnClickListener {
                submitPassword(passwordInput.editText?.text)
            }
        }
        // Every event first dismisses any open loading dialog, so a loading event swaps in a new
        // dialog and any other event leaves none.
        collectWhenStarted(viewModel.events, Lifecycle.State.CREATED) { result ->
            passwordDialog?.dismiss()
            passwordDialog = null
            when (result) {
                is PasswordCheckLoading -> passwordDialog = LoadingDialog(requireContext())
                is PasswordEntered -> handleSetPasswordResult(Success(result.password))
                is AsyncErrorEvent -> {
                    // A validation error stays on this screen as inline feedback on the input; any
                    // other error goes through handleSetPasswordResult as a Failure.
                    if (result.asyncError.type == ErrorType.VALIDATION) {
                        showPasswordError(result.asyncError)
                    } else {
                        handleSetPasswordResult(Failure(result.asyncError))
                    }
                }
                else -> Unit
            }
        }
        // showAlert builds its alert under this same key, so a result from that alert lands here
        // and calls onNetworkErrorBack.
        listenForResult("alert_request_key") {
            flow?.onNetworkErrorBack()
        }
        // Collected only while RESUMED; the value is logged before the null check, so a null is
        // still logged, but only a non-null error reaches the dialog and error routing.
        collectWithLifecycle(flow?.asyncErrorStateFlow, Lifecycle.State.RESUMED) {
            log.onError(
                Exception(
                    "Failed to checked password entered: error=$it"
                )
            )
            passwordDialog?.dismiss()
            passwordDialog = null
            if (it != null) {
                if (it.type == ErrorType.VALIDATION) {
                    showPasswordError(it)
                } else if (it.type == ErrorType.BUSINESS && it.code == "AUTH_BLOCKED") {
                    flow?.onFingerprintSetPasswordCheck(PasswordCheckResults.INCORRECT)
                } else {
                    showAlert(it)
                }
            }
        }
        return binding?.root
    }

    /**
     * Null, empty or whitespace-only input such as "  " is rejected here with an error state and
     * helper text, without calling the view model.
     */
    internal fun submitPassword(password: CharSequence?) {
        if (password.isNullOrBlank()) {
            binding?.passwordInput?.setState(InputState2.ERROR)
            binding?.passwordInput?.setHelperText(getString(kz.garroro.mobile.entrance.common.R.string.entrance_error_char_sequence_next_cannot_be_empty))
        } else {
            viewModel.checkPassword(password.toString())
        }
    }

    /**
     * Success hands the checked password to the flow wrapped in PasswordInput; a Failure of type
     * BUSINESS with code AUTH_BLOCKED reports INCORRECT instead of showing an alert, and any other
     * failure shows the alert.
     */
    fun handleSetPasswordResult(result: Result<String>) {
        when (result) {
            is Success -> {
                flow?.onFingerprintSetPasswordCheck(PasswordInput(result.data))
            }

            is Failure<*> -> {
                val error = result.error
                if (error.type == ErrorType.BUSINESS && error.code == "AUTH_BLOCKED") {
                    flow?.onFingerprintSetPasswordCheck(PasswordCheckResults.INCORRECT)
                } else {
                    showAlert(error)
                }
            }
        }
    }

    /**
     * The input enters the error state in every case; the helper text comes from the error's
     * "password" parameter, and when that key is missing the error is shown as an alert instead.
     */
    fun showPasswordError(error: AsyncError) {
        binding?.passwordInput?.requestFocus()
        binding?.passwordInput?.setState(InputState2.ERROR)
        val message = error.parameters["password"]
        if (message != null) {
            binding?.passwordInput?.setHelperText(message)
        } else {
            showAlert(error)
        }
    }

    /**
     * Closing the alert calls onNetworkErrorBack, the same step taken for a result under
     * "alert_request_key".
     */
    private fun showAlert(error: AsyncError) {
        AlertBuilder().apply {
            setOnCloseListener {
                flow?.onNetworkErrorBack()
            }
            applyError(error, requireContext())
        }.build("alert_request_key").showAlertDialog(childFragmentManager)
    }

    /**
     * Dropping the binding before super lets the views go with the view lifecycle; later callbacks
     * find it null and skip their UI work.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
