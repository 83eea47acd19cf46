/*
 * Shows a password entry screen inside PdcFlowV2 and checks the typed password with an auth check
 * request before the flow may go on. onCreateView sets up the nav bar, the input and the submit
 * button. It also registers a listener for results from the alert this screen can show, and
 * collects the flow's async errors while the screen is resumed. submitPassword rejects blank input
 * locally, runs the request on the base activity, and on success hands a PasswordCheckSuccess
 * result to the flow. On AsyncExceptionV2 it logs the exception and passes it to the flow.
 */
package password.pdc

import actions.ContextUtils as ButtonActions
import alerts.applyError as setupFromError
import android.os.Bundle
import click.setClickAction
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import actions.model.AsyncError
import actions.model.ErrorType
import app.alert.AlertBuilder
import app.alert.ButtonAction
import app.lambda.KeyringManager
import app.auth6.AuthType
import app.base5.BaseFragment
import app.common.ChangePasswordBinding
import app.core.flow.collectWithLifecycle
import app.flow.base.FlowDelegate
import app.network3.ComponentHolder
import app.ui.focus.EditorActionHandler
import app.user.session.UserSession
import auth.requests.AuthCheckRequestData
import auth.requests.AuthPathRequest
import app.dispatch2.InputState2 as InputState
import entrance2.EntranceComponentHolder
import logging.wrapClassOf
import fragments.navigateBack
import app.ui.dialog.ViewUtils
import screen.showAlertDialog
import kz.garroro.mobile.entrance.internal.v2.error.AsyncExceptionV2
import kz.garroro.mobile.entrance.personaldatachange.ui.PdcFlowV2
import fragments.getCallerMode
import pdcresult.PasswordCheckSuccess as ChangePhonePasswordCheck

/**
 * Фрагмент для проверки пароля при смене номера телефона
 */
internal class PasswordFragment : BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists;
     * that is why every access goes through a safe call.
     */
    private var binding: ChangePasswordBinding? = null

    private val flowDelegate = FlowDelegate(PdcFlowV2::class.java)
    /**
     * The flow is fetched from flowDelegate on each read and may be null, so every call on it is
     * guarded.
     */
    override val flow: PdcFlowV2?
        get() = flowDelegate.get(this)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = ChangePasswordBinding.inflate(inflater, container)
        // The flow's own header is hidden because this screen's nav bar carries the title and the
        // back icon.
        flow?.setVisibleHeader(false)

        binding?.let {
            // The arrow drawable becomes the start icon, and its click goes to
            // flow?.onBackPressed, the same target the alert's close listener uses.
            val rightIconPosition =
                app.icons_api.R.drawable.icon_api_arrow_left
            it.navBar.apply {
                setTitle(getString(R.string.pincodecheck_password_screen_title))
                setStartIconResource(rightIconPosition)
                setLeftFirstIconClickListener {
                    flow?.onBackPressed()
                }
            }
        }

        binding?.let {
            it.title.apply {
                isVisible = true
                setTitleText(getString(R.string.password_entrance_subtitle))
            }
            it.submitButton.setText(getString(R.string.reset_code))
            it.passwordInput.run {
                hint = getString(kz.garroro.mobile.entrance.common.R.string.entrance_password_label)
                requestFocus()
                getEditText()?.addTextChangedListener(
                    PasswordResetTextWatcher(
                        it,
                        0
                    )
                )
            }
        }

        binding?.let {
            it.passwordInput.getEditText()?.setOnEditorActionListener(EditorActionHandler(this, 3))
            // The text is read when the button is clicked, not when the listener is set, so the
            // current input is what gets submitted.
            it.submitButton.setClickAction { submitPassword(binding?.passwordInput?.editText?.text) }
        }

        // Results from the alert built in showErrorAlert come back under ALERT_REQUEST_KEY. A
        // ButtonAction whose button has no action, or any other result, simply navigates back. A
        // button with an action is handed to handleButtonAction with the router, activity, caller
        // mode and startedFrom.
        ViewUtils.setAlertResultListener(this, ALERT_REQUEST_KEY) { result: Any? ->
            when (result) {
                is ButtonAction -> {
                    if (result.button.action == null)
                        navigateBack()
                    else
                        ButtonActions.handleButtonAction(
                            result.button,
                            EntranceComponentHolder.component.navigationRouter,
                            requireActivity(),
                            this@PasswordFragment.getCallerMode(),
                            startedFrom
                        )
                }
                else -> navigateBack()
            }
        }
        // Collection runs only while the view is at least RESUMED, and null values are ignored.
        collectWithLifecycle(
            flow?.asyncErrorStateFlow,
            Lifecycle.State.RESUMED
        ) {
            if (it != null) {
                // Validation errors keep the user on the screen with the field focused and marked
                // ERROR. If parameters holds a String under "password" it becomes the helper text;
                // otherwise an alert is shown. For example, {"password": "msg"} shows "msg" under
                // the field and no alert.
                if (it.type == ErrorType.VALIDATION) {
                    binding?.passwordInput?.requestFocus()
                    binding?.passwordInput?.setState(InputState.ERROR)
                    (it.parameters["password"] as String?)?.let { error ->
                        binding?.passwordInput?.setHelperText(error)
                    } ?: run {
                        showErrorAlert(it)
                    }
                } else {
                    // Non-validation errors always get an alert and are also logged.
                    showErrorAlert(it)
                    wrapClassOf(this@PasswordFragment).onError(Exception("Failed to checked password entered: error=$it"))
                }
            }
        }
        return binding?.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    fun submitPassword(password: CharSequence?) {
        // Null, empty and whitespace-only input such as "   " fail here, and no request is sent.
        if (password.isNullOrBlank()) {
            binding?.passwordInput?.setState(InputState.ERROR)
            binding?.passwordInput?.setHelperText(getString(app.corporate.limit2.R.string.error_empty_password))
        } else {
            val passwordString = password.toString()
            // The request runs in a coroutine on baseActivity; if there is no activity, nothing is
            // sent.
            baseActivity?.launch {
                try {
                    val pushInstanceId = ComponentHolder.instance().installId
                    val userIdHash = (EntranceComponentHolder.component.appSettings as UserSession).getUserIdHash()
                    // The request finishing without an exception is the success signal, and its
                    // return value is not used.
                    AuthPathRequest(EntranceComponentHolder.component.awsManager as KeyringManager, 0).execute(
                        AuthCheckRequestData(
                            installId = pushInstanceId,
                            userIdHash = userIdHash,
                            authType = AuthType.PASSWORD,
                            authValue = passwordString
                        )
                    )
                    flow?.let {
                        arguments?.getString("kz.garroro.mobile.entrance.pdc.ChangePhonePasswordCheckFragment#url ")
                        it.onChangePhoneNumberPasswordCheck(ChangePhonePasswordCheck())
                    }
                } catch (exception: AsyncExceptionV2) {
                    wrapClassOf(this@PasswordFragment).onError(exception)
                    flow?.processException(exception)
                }
            }
        }
    }

    /**
     * The alert is filled from the error, and closing it goes back through the flow. Building it
     * with ALERT_REQUEST_KEY routes its button results to the listener set in onCreateView.
     */
    fun showErrorAlert(it: AsyncError?) {
        AlertBuilder().apply {
            setOnCloseListener {
                flow?.onBackPressed()
            }
            setupFromError(
                error = it,
                context = requireContext(),
            )
        }.build(ALERT_REQUEST_KEY).showAlertDialog(childFragmentManager)
    }

    companion object {
        /**
         * The same key is used to build the alert and to listen for its results, so both sides
         * must agree.
         */
        private const val ALERT_REQUEST_KEY = "alert_request_key"
    }
}
