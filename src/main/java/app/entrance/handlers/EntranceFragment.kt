/*
 * Shows the password step of sign-in and turns its results into flow events. onCreateView logs two
 * analytics events, inflates the layout, wires the submit button, phone field and password input,
 * and then starts two collectors. One follows the flow's async error state while the view is
 * resumed; the other follows the view model's events while the fragment is at least created. Both
 * share progressDialog and dismiss it first on every emission. checkPassword builds a password
 * SignInRequest from the flow's controller and asks the gateway to resolve it.
 */
package app.entrance.handlers

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import analytics9.AnalyticsEventImpl
import app.auth6.AuthType
import app.base5.BaseFragment
import app.flow.base.FlowDelegate
import app.entrance.viewmodel.EntranceViewModel
import app.entrance.viewmodel.ErrorState
import app.entrance.viewmodel.LoadingState
import app.ui.binding2.PhoneEntryBinding
import app.ui.dialogs.LoadingDialog
import app.ui.fields.CallbackDispatcher
import app.ui.focus.FocusChangeHandler
import app.kid.AlertDialogBuilder
import app.user.session.UserSession
import app.core.auth.DeferredValueProvider
import actions.model.ErrorType
import auth.AuthSession
import auth.credential.SignInRequest
import auth.AnalyticsEvent
import entrance2.EntranceComponentHolder
import app.bootstrap2.AppBootstrap
import kz.garroro.mobile.entrance.internal.v2.flow.EntranceFlow
import kotlinx.coroutines.flow.collect

class EntranceFragment : BaseFragment() {
    companion object {
        /** The screen's logger instance (read by the merged focus handler before the phone field scrolls). */
        @JvmField
        val logger: AppBootstrap = AppBootstrap()

        suspend fun checkPassword(
            fragment: EntranceFragment,
            login: String,
            password: String,
        ): AuthSession? {
            // Returns null when the flow or its gateway is missing; the user hash may still be
            // null, and the params fall back to an empty map.
            val gateway = fragment.flow?.entranceGateway ?: return null
            val loginHash = fragment.flow?.entranceController?.userName
            val loginData = SignInRequest(
                login = login,
                userIdHash = loginHash,
                authType = AuthType.PASSWORD,
                authValue = password,
            )

            val params = fragment.flow?.entranceController?.buildAuthParams() ?: emptyMap()
            return gateway.resolveAuth(loginData, params, null)
        }
    }

    /**
     * The factory is built on first use of viewModel, inside the event collector; a result that is
     * not a factory fails the cast there.
     */
    private val viewModel: EntranceViewModel by viewModels { DeferredValueProvider(this, 23).invoke() as ViewModelProvider.Factory }
    @JvmField internal var binding: PhoneEntryBinding? = null

    val flowDelegate: FlowDelegate = FlowDelegate(EntranceFlow::class.java)
    /**
     * Resolved through flowDelegate on every read and may be null, so each use below is a safe
     * call.
     */
    override val flow: EntranceFlow?
        get() = flowDelegate.delegate(this) as EntranceFlow?
    override val title: String?
        get() = getString(R.string.password)

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        super.onCreateView(inflater, group, bundle)
        flow?.entranceAnalyticsLogger?.logEvent(AnalyticsEventImpl(AnalyticsEvent.ENTER_PHONE_NUMBER, null, null))
        flow?.entranceAnalyticsLogger?.logEvent(AnalyticsEventImpl(AnalyticsEvent.ENTER_PASSWORD, null, null))
        // Not attached to the group here; the framework attaches the returned root.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_entrance_password, group, false)
        binding?.submitButton?.setOnClickListener(EntranceClickListener(this, 0))
        binding?.phoneField?.setFieldValue(flow?.entranceController?.login)
        // Falls back to a transparent ColorDrawable when the drawable can't be loaded, so
        // setEndIcon always gets a non-null value.
        binding?.phoneField?.setEndIcon(ContextCompat.getDrawable(requireContext(), R.drawable.oval_border) ?: ColorDrawable(0))
        binding?.phoneField?.addCallback(CallbackDispatcher(this, 22))
        binding?.let {
            it.inputField.exceedLimitCallback = null
            it.inputField.textChangeCallback = CallbackDispatcher(it, 21)
            it.inputField.setOnFocusChangeListener(FocusChangeHandler(it, 3))
            it.inputField.onEditorAction { DeferredValueProvider(it, 24).invoke() }
            it.inputField.setHintColor(R.color.ds_neutral_500)
            it.titleText.setOnClickListener(EntranceClickListener(this, 1))
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            flow?.asyncErrorStateFlow?.collect { input ->
                val error = input
                // The dialog is cleared for every emission, including null, before the error is
                // examined.
                progressDialog?.dismiss()
                progressDialog = null
                if (error == null) return@collect
                // An empty-account error clears the input and swaps the footer background instead
                // of showing a dialog; any other type opens an alert.
                if (error.type == ErrorType.ACCOUNT_EMPTY) {
                    binding?.inputField?.setFieldValue(null)
                    binding?.footer?.setBackgroundResource(R.drawable.no_network_background)
                } else {
                    AlertDialogBuilder(error).show(actor.getContextOrNull())
                }
            }
        }
        // Bound to the fragment's lifecycle, not the view's.
        lifecycleScope.launchWhenCreated {
            viewModel.eventFlow.collect {
                progressDialog?.dismiss()
                progressDialog = null
                // A LoadingState replaces the just-dismissed dialog with a new one. An ErrorState
                // detaches the user from the session and reports a PasswordFlagEvent; the cast
                // fails if appSettings is not a UserSession.
                if (it is LoadingState) {
                    progressDialog = LoadingDialog(requireContext())
                } else if (it is ErrorState) {
                    val user = (EntranceComponentHolder.component.appSettings as UserSession).detachUser()
                    flow?.onPasswordCheck(PasswordFlagEvent(user))
                }
            }
        }
        return binding?.root
    }

    /**
     * Null until a LoadingState arrives, and reset to null by the next emission of either
     * collector.
     */
    private var progressDialog: LoadingDialog? = null
}
