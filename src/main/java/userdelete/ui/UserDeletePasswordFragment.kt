/*
 * Shows a password prompt that confirms the user before account deletion, checks the typed
 * password on the server and reports success to UserDeleteFlowV2 as PasswordChecked. onCreateView
 * wires the input, submit button and close icon, registers the alert result listener under
 * ALERT_REQUEST_KEY, and starts collecting the flow's async errors. submitPassword checks the
 * input locally, then runs the auth check inside the flow activity's actor and hands failures to
 * the flow. Errors appear either inline on the input or as an alert built by showErrorDialog.
 */
package userdelete.ui

import actions.model.AsyncError
import actions.model.ErrorType
import app.actions.handleButtonAction
import app.alert.AlertBuilder
import app.alert.ButtonAction
import app.alert.errors.fillErrorAlert
import app.auth6.AuthType
import app.base5.BaseFragment
import app.common.ChangePasswordBinding
import app.core.flow.collectWithLifecycle
import app.dispatch2.InputState2 as InputState
import app.flow.base.FlowDelegate
import app.ui.dialog.ViewUtils.dismiss
import app.ui.dialog.ViewUtils
import screen.showAlertDialog
import fragments.getCallerMode
import app.ui.focus.EditorActionHandler
import app.ui.listeners2.ActionClickListener
import app.user.session.UserSession
import app.network3.ComponentHolder
import auth.requests.AuthCheckRequestData
import auth.requests.AuthPathRequest
import password.pdc.PasswordResetTextWatcher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import entrance2.EntranceComponentHolder
import app.lambda.KeyringManager
import logging.wrapClassOf
import kz.garroro.mobile.entrance.internal.v2.error.AsyncExceptionV2
import kz.garroro.mobile.entrance.user_delete.ui.UserDeleteFlowV2
import userdelete.result.PasswordChecked

internal class UserDeletePasswordFragment : BaseFragment() {

    override val flow: UserDeleteFlowV2? by FlowDelegate(UserDeleteFlowV2::class.java)

    /**
     * Set in onCreateView and read only through safe calls, so code that runs with no view does
     * nothing.
     */
    private var binding: ChangePasswordBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val headerText = getString(R.string.edit_text)
        binding = ChangePasswordBinding.inflate(inflater, container).apply {
            with(navBar) {
                setTitle(headerText)
                setStartIconResource(R.drawable.ic_close_ds)
                setLeftFirstIconClickListener { dismiss(this@UserDeletePasswordFragment) }
            }

            with(passwordInput) {
                requestFocus()

                submitButton.setText(
                    getString(R.string.pay_cancel),
                )

                setHint(getString(R.string.back_up_with_password))

                editText?.addTextChangedListener(PasswordResetTextWatcher(this@apply, 1))
            }

            passwordInput.editText?.setOnEditorActionListener(EditorActionHandler(this@UserDeletePasswordFragment, 5))

            submitButton.setOnClickListener(ActionClickListener(13, this@UserDeletePasswordFragment, this))
        }

        // Receives the alert's result under ALERT_REQUEST_KEY: a button with no action, or any
        // result that is not a ButtonAction, closes this screen; a button with an action is handed
        // to handleButtonAction with the entrance navigation router.
        ViewUtils.setAlertResultListener(this, ALERT_REQUEST_KEY) { result: Any? ->
            when (result) {
                is ButtonAction -> {
                    val button = result.button
                    if (button.action == null) {
                        dismiss(this@UserDeletePasswordFragment)
                    } else {
                        handleButtonAction(
                            button, EntranceComponentHolder.get().navigationRouter, requireActivity(),
                            this@UserDeletePasswordFragment.getCallerMode(),
                            startedFrom
                        )
                    }
                }

                else -> {
                    dismiss(this@UserDeletePasswordFragment)
                }
            }
        }

        flow?.setVisibleHeader(false)

        // Errors are collected only while the view is at least RESUMED; a null value means no
        // error and is ignored.
        collectWithLifecycle(flow?.asyncErrorStateFlow, Lifecycle.State.RESUMED) { asyncError ->
            asyncError?.let { error ->
                if (error.type == ErrorType.VALIDATION) {
                    binding?.passwordInput?.requestFocus()

                    binding?.passwordInput?.setState(
                        InputState.ERROR
                    )
                    // A validation error is shown inline only when its parameters hold a message
                    // under the password key; without one it falls back to the alert.
                    val errorMessage = error.parameters["password"] as String?
                    if (errorMessage != null) {
                        binding?.passwordInput?.setHelperText(
                            errorMessage
                        )
                    } else {
                        showErrorDialog(error)
                    }
                } else {
                    // Any non-validation error gets the alert and is also reported through the
                    // class logger.
                    showErrorDialog(error)
                    wrapClassOf(this@UserDeletePasswordFragment).onError(Exception("Failed to checked password entered: error=$error"))
                }
            }
        }

        return binding?.root
    }

    /**
     * The alert is built from the error by fillErrorAlert and shown in the child fragment manager
     * under ALERT_REQUEST_KEY; its own listener acts only on ButtonAction results and ignores the
     * rest.
     */
    fun showErrorDialog(error: AsyncError) {
        AlertBuilder()
            .setListener { result ->
                when (result) {
                    is ButtonAction -> {
                        handleButtonAction(
                            result.button,
                            EntranceComponentHolder.get().navigationRouter,
                            requireActivity(),
                            this@UserDeletePasswordFragment.getCallerMode(),
                            startedFrom
                        )
                    }
                    else -> {
                    }
                }
            }
            .fillErrorAlert(
                error = error,
                context = requireContext(),
                startWithEmpty = false,
            )
            .build(
                requestKey = ALERT_REQUEST_KEY,
            )
            .showAlertDialog(childFragmentManager)
    }

    fun submitPassword(password: CharSequence?) {
        // Null or blank input, such as three spaces, stops here with an inline error and sends
        // nothing to the server.
        if (password == null || password.isBlank()) {
            binding?.passwordInput?.setState(InputState.ERROR)
            binding?.passwordInput?.setHelperText(getString(R.string.enter_password_error))
            return
        }

        // Fixed as a String before the actor runs, so the value checked and the one passed in
        // PasswordChecked are the same.
        val inputPassword = password.toString()
        // If the flow or its activity is null, the check never runs and no error is shown.
        flow?.flowActivity?.runWithActor {
            try {
                val authRequest = AuthCheckRequestData(
                    installId = ComponentHolder.getComponent().installId,
                    userIdHash = (EntranceComponentHolder.get().appSettings as UserSession).getUserIdHash(),
                    authType = AuthType.PASSWORD,
                    authValue = inputPassword
                )

                // onUserDeletePasswordCheck is reached only when execute returns without throwing,
                // so a failed check never advances the flow.
                AuthPathRequest(EntranceComponentHolder.get().awsManager as KeyringManager, 0).execute(authRequest)
                flow?.onUserDeletePasswordCheck(PasswordChecked(inputPassword))
            } catch (e: AsyncExceptionV2) {
                wrapClassOf(this@UserDeletePasswordFragment).onError(e)
                flow?.processException(e)
            }
        }
    }

    companion object {
        private const val ALERT_REQUEST_KEY = "alert_request_key"
    }
}
