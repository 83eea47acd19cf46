/*
 * Screen where the user re-enters a password during the change-credentials flow. Typing enables
 * the submit button, and Done or submit calls submitPassword, which either flags a blank field or
 * asks the view model to check the password. View-model events drive one shared loading dialog. A
 * PasswordEntered event is wrapped as a Success and passed to handleCheckResult, which forwards
 * the password to the flow. An AsyncErrorEvent puts the error text on the input field, while
 * errors from the flow's async error state close the dialog and may raise an alert.
 */
package app.changecredentials

import alerts.applyError
import app.alert.AlertBuilder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.common.ChangePasswordBinding
import app.security2.AsyncErrorEvent
import app.security2.PasswordCheckLoading
import app.security2.PasswordEntered
import app.credentials.CredentialsViewModel
import credentialsmodel.CredentialsViewModelFactory
import app.kid.AlertDialogBuilder as AsyncErrorAlert
import app.flow.base.FlowDelegate
import app.core.flow.collectWhenStarted
import app.base5.BaseFragment
import app.dispatch2.InputState2
import kz.garroro.mobile.entrance.change_credentials.ChangeCredentialsFlow
import app.ui.dialogs.LoadingDialog
import actions.model.AsyncError
import actions.model.ErrorType
import actions.model.Failure
import actions.model.Result
import actions.model.Success
import app.executors.SoftKeyboard
import app.ui.dialog.ViewUtils
import results.PincodePasswordCheckResults
import results.PincodePasswordEntered

class ChangePasswordFragment2 : BaseFragment() {

    /**
     * Scoped to this fragment and built by a factory that receives the fragment.
     */
    private val viewModel: CredentialsViewModel by viewModels {
        CredentialsViewModelFactory(this)
    }

    override val flow: ChangeCredentialsFlow? by FlowDelegate(ChangeCredentialsFlow::class.java)

    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through a safe call, so
     * late callbacks do nothing.
     */
    private var binding: ChangePasswordBinding? = null

    /**
     * Holds at most one dialog: each path dismisses the current one before replacing or clearing
     * it.
     */
    var loadingDialog: LoadingDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = ChangePasswordBinding.inflate(inflater, container).apply {
            navBar.apply {
                setTitle(getString(2131951740))
                setStartIconResource(2131231181)
                setLeftFirstIconClickListener {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
            title.apply {
                isVisible = true
                setTitleText(getString(2131952659))
            }
            val submitButtonText = getString(2131952830)
            submitButton.apply {
                setText(submitButtonText)
            }
            passwordInput.apply {
                requestFocus()
                hint = getString(2131951738)
                // Submit is enabled only while the text has a non-whitespace character; for
                // example "  " keeps it disabled.
                editText?.doAfterTextChanged {
                    submitButton.isEnabled = it.isNullOrBlank().not()
                }
                // Only the IME Done action submits; returning false for other actions leaves them
                // to default handling.
                editText?.setOnEditorActionListener { view, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        submitPassword(view.text)
                        true
                    } else {
                        false
                    }
                }
            }
            submitButton.setOnClickListener {
                submitPassword(passwordInput.editText?.text)
            }
        }
        collectWhenStarted(viewModel.events, Lifecycle.State.CREATED) {
            when (it) {
                is PasswordCheckLoading -> {
                    loadingDialog?.dismiss()
                    loadingDialog = LoadingDialog(requireContext())
                }

                is PasswordEntered -> {
                    loadingDialog?.dismiss()
                    loadingDialog = null
                    // Wrapped in Success so one handler covers both the success and failure shapes
                    // of a result.
                    handleCheckResult(Success(it.password))
                }

                is AsyncErrorEvent -> {
                    loadingDialog?.dismiss()
                    loadingDialog = null
                    showValidationError(it.asyncError)
                }

                else -> Unit
            }
        }
        // Fires when the alert built with this same key in handleCheckResult is answered, clearing
        // the view model's error.
        ViewUtils.setResultListener(this, "alert_request_key") {
            viewModel.clearError()
        }
        collectWhenStarted(flow?.asyncErrorStateFlow, Lifecycle.State.RESUMED) {
            loadingDialog?.dismiss()
            loadingDialog = null
            // A validation error here only closes the loading dialog; any other non-null error
            // also shows an alert.
            if (it != null && (it as AsyncError).type != ErrorType.VALIDATION) {
                AsyncErrorAlert(it).show(actor.getContextOrNull())
            }
        }
        return binding?.root
    }

    /**
     * Null, empty or whitespace-only input marks the field as an error with helper text and sends
     * no request; otherwise the text goes to the view model as a String.
     */
    internal fun submitPassword(password: CharSequence?) {
        if (password.isNullOrBlank()) {
            binding?.passwordInput?.apply {
                setState(InputState2.ERROR)
                setHelperText(getString(2131952072))
            }
        } else {
            viewModel.checkPassword(password.toString())
        }
    }

    fun handleCheckResult(result: Result<*>) {
        when (result) {
            is Failure<*> -> {
                val error = result.error
                // A business failure with code AUTH_BLOCKED is reported to the flow as INCORRECT
                // instead of alerted; any other failure shows an alert whose listener clears the
                // view model error.
                if (error.type == ErrorType.BUSINESS && error.code == "AUTH_BLOCKED") {
                    flow?.onPincodeSetPasswordCheck(PincodePasswordCheckResults.INCORRECT)
                } else {
                    val alertBuilder = AlertBuilder().apply {
                        setListener {
                            viewModel.clearError()
                        }
                        applyError(error, requireContext())
                    }
                    ViewUtils.show(alertBuilder.build("alert_request_key"), childFragmentManager)
                }
            }
            is Success<*> -> {
                // The cast expects the Success to carry the password String, as the
                // PasswordEntered branch supplies.
                flow?.onPincodeSetPasswordCheck(
                    PincodePasswordEntered(result.data as String)
                )
            }
        }
    }

    fun showValidationError(error: AsyncError) {
        binding?.passwordInput?.requestFocus()
        binding?.passwordInput?.setState(InputState2.ERROR)
        // The helper text changes only when the error has a "password" parameter; otherwise the
        // field shows the error state with its previous helper text.
        val password = error.parameters["password"] as String?
        if (password != null) {
            binding?.passwordInput?.setHelperText(password)
        }
    }

    override fun onResume() {
        super.onResume()
        hideActionBarAndHeader()
        // Shows the keyboard for whichever view holds focus; the password field requested focus
        // when the view was created.
        baseActivity?.currentFocus?.also { focusedView ->
            SoftKeyboard.showKeyboard(focusedView)
        }
    }

    override fun onDestroyView() {
        // Cleared before super so no view references outlive the view.
        binding = null

        super.onDestroyView()
    }
}
