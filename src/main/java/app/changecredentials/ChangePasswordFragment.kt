/*
 * Builds the change-password screen: a nav bar, inputs for the current, new and confirmation
 * passwords, and a submit button, all bound by ID from one inflated layout. onCreateView stores
 * the binding before starting two collectors, both of which read it through
 * ChangePasswordCollector: view model events while the fragment is created, and the flow's async
 * errors while the view is resumed. Errors come back as alert dialogs whose results return through
 * request keys registered here. The screen hides the shared header on resume and shows it again on
 * destroy. The binding is nulled at that point, which is why every later use null-checks it.
 */
package app.changecredentials

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBindings
import actions.model.AsyncError
import app.alert.AlertBuilder
import app.base5.BaseFragment
import app.callbacks.ViewModelStoreLambda
import app.core.flow.collectWhenStarted
import app.credentials.CredentialsViewModel
import credentialsmodel.CredentialsViewModelFactory
import app.dispatch2.EnumR
import app.executors.SoftKeyboard
import app.flow.async.BaseActivity
import app.flow.base.FlowDelegate
import app.parcel.factory.ActivityCallbacks
import app.payment.util2.ClickDispatcher
import app.transfers.history.TaskInvoker
import app.ui.dialogs.LoadingDialog
import alerts.applyError
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.button.DsButtonBar
import kz.garroro.core.ui.design_system.core_components.input.DsInputPassword
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar
import kz.garroro.mobile.entrance.change_credentials.ChangeCredentialsFlow
import app.databinding.CertificateReplyBinding
import app.ui.dialog.ViewUtils

class ChangePasswordFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroy; the collector and bindTextWatchers check it
     * for null before touching fields.
     */
    internal var binding: CertificateReplyBinding? = null
    /**
     * The three watchers are kept so that bindTextWatchers can detach the previous ones before
     * attaching new ones, instead of adding another listener on each call.
     */
    internal var passwordWatcher: TimedToken? = null
    internal var newPasswordWatcher: TimedToken? = null
    internal var confirmPasswordWatcher: TimedToken? = null
    /**
     * Created, dismissed and cleared by ChangePasswordCollector on each emitted value.
     */
    internal var loadingDialog: LoadingDialog? = null

    private val flowDelegate = FlowDelegate(ChangeCredentialsFlow::class.java)

    /**
     * Resolved by FlowDelegate for ChangeCredentialsFlow and nullable; every use in this screen
     * null-checks it.
     */
    override val flow: ChangeCredentialsFlow? by flowDelegate

    /**
     * LazyThreadSafetyMode.NONE does no locking, so this owner must only be read from one thread,
     * which here is the main thread during view model creation.
     */
    private val credentialsOwner = lazy(LazyThreadSafetyMode.NONE, DelegateLambda({ this }, 5))
    val credentialsViewModel: CredentialsViewModel by createViewModelLazy(
        CredentialsViewModel::class,
        ViewModelStoreLambda(credentialsOwner, 2),
        {
            // An owner that has no default factory gets empty creation extras rather than failing.
            val value = credentialsOwner.value as ViewModelStoreOwner
            (value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        },
        { CredentialsViewModelFactory(this) }
    )

    private val passwordOwner = lazy(LazyThreadSafetyMode.NONE, DelegateLambda({ this }, 6))
    /**
     * Holds per-field "has text" flags in pinOptions and the visibility state that onCreateView
     * collects.
     */
    private val passwordViewModel: PinCodeViewModel by createViewModelLazy(
        PinCodeViewModel::class,
        ViewModelStoreLambda(passwordOwner, 3),
        {
            val value = passwordOwner.value as ViewModelStoreOwner
            (value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        },
        ClickHandler()
    )

    /**
     * Registered on the base activity in onCreateView and removed in onDestroy, so it must be the
     * same instance both times.
     */
    private val baseActivityCallback = ActivityCallbacks(this, 2)

    companion object {
        // Returns without changes if there is no binding. For each field (indices 0, 1 and 2), the
        // old watcher is removed and a new TimedToken carrying the visible flag is attached. A
        // field without an edit text ends up with a null watcher.
        fun bindTextWatchers(fragment: ChangePasswordFragment, visible: Boolean) {
            val viewBinding = fragment.binding ?: return

            // Password
            val passwordEditText = viewBinding.currentPassword.editText
            fragment.passwordWatcher?.let { passwordEditText?.removeTextChangedListener(it) }
            fragment.passwordWatcher = passwordEditText?.let {
                TimedToken(fragment, visible, 0).apply { it.addTextChangedListener(this) }
            }

            // New Password
            val newPasswordEditText = viewBinding.newPassword.editText
            fragment.newPasswordWatcher?.let { newPasswordEditText?.removeTextChangedListener(it) }
            fragment.newPasswordWatcher = newPasswordEditText?.let {
                TimedToken(fragment, visible, 1).apply { it.addTextChangedListener(this) }
            }

            // Confirm Password
            val confirmPasswordEditText = viewBinding.confirmPassword.editText
            fragment.confirmPasswordWatcher?.let { confirmPasswordEditText?.removeTextChangedListener(it) }
            fragment.confirmPasswordWatcher = confirmPasswordEditText?.let {
                TimedToken(fragment, visible, 2).apply { it.addTextChangedListener(this) }
            }
        }

        fun onPasswordTextChanged(fragment: ChangePasswordFragment, index: Int, editable: Editable?, visible: Boolean) {
            // A null or empty editable counts as empty. For example, clearing the confirm field
            // (index 2) stores put(2, false) before the visibility update runs.
            fragment.passwordViewModel.pinOptions.put(index, !(editable == null || editable.length == 0))
            fragment.passwordViewModel.updateVisibility(visible)
        }

        // Always resets the given field to the DEFAULT state with no helper text. The other field
        // is reset only if it holds non-blank text, so a blank other field keeps any error shown
        // on it.
        fun resetFieldStates(field: DsInputPassword, otherField: DsInputPassword?) {
            val defaultState = EnumR.DEFAULT
            field.setState(defaultState)
            field.setHelperText(null)
            if (otherField != null) {
                val editText = otherField.editText
                if (editText != null) {
                    val text = editText.text
                    if (text != null && !text.isBlank()) {
                        otherField.setState(defaultState)
                        otherField.setHelperText(null)
                    }
                }
            }
        }
    }

    /**
     * The dialog uses "alert_request_key", the same key onCreateView registers a result listener
     * for. The button comes from TaskInvoker with this fragment and 17.
     */
    internal fun showError(error: AsyncError) {
        val alertBuilder = AlertBuilder()
        AlertBuilder.addButton(alertBuilder, TaskInvoker(this, 17) as () -> app.alert.AlertButton)
        alertBuilder.applyError(error, requireContext(), false)
        val dialog = alertBuilder.build("alert_request_key")
        ViewUtils.showDialog(dialog, childFragmentManager)
    }

    // Error thrown when a view the layout must contain is not found.
    private fun missingViewError(view: View, id: Int): NullPointerException {
        val resourceName = view.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        super.onCreateView(inflater, group, bundle)
        val view = inflater.inflate(2131558568, group, false)

        // Every required child is checked at inflation, so a layout missing any of these IDs fails
        // right away with the resource name in the message. The island view is only checked for,
        // not kept.
        val buttonBar = ViewBindings.findChildViewById<DsButtonBar>(view, 2131362118)
            ?: throw missingViewError(view, 2131362118)
        val confirmPasswordField = ViewBindings.findChildViewById<DsInputPassword>(view, 2131362298)
            ?: throw missingViewError(view, 2131362298)
        ViewBindings.findChildViewById<DsIsland>(view, 2131363065)
            ?: throw missingViewError(view, 2131363065)
        val navBar = ViewBindings.findChildViewById<DsNavBar>(view, 2131363263)
            ?: throw missingViewError(view, 2131363263)
        val newPasswordField = ViewBindings.findChildViewById<DsInputPassword>(view, 2131363288)
            ?: throw missingViewError(view, 2131363288)
        val passwordField = ViewBindings.findChildViewById<DsInputPassword>(view, 2131363323)
            ?: throw missingViewError(view, 2131363323)
        val button = ViewBindings.findChildViewById<DsButton>(view, 2131363839)
            ?: throw missingViewError(view, 2131363839)

        // The root cast requires the layout's root to be a LinearLayout; any other root throws
        // ClassCastException.
        val viewBinding = CertificateReplyBinding(
            view as LinearLayout, buttonBar, confirmPasswordField, navBar, newPasswordField, passwordField, button
        )
        binding = viewBinding
        navBar.setTitle(getString(2131951739))
        navBar.setStartIconResource(2131231181)
        navBar.setLeftFirstIconClickListener(ClickDispatcher(this, 11))

        val currentInput = viewBinding.currentPassword
        // The current password field takes focus first; onResume later hides the keyboard for
        // whatever view the activity has focused.
        currentInput.requestFocus()
        currentInput.setHint(getString(2131951738))
        currentInput.editText?.addTextChangedListener(PasswordFieldWatcher(this, viewBinding, 0))

        val newHint = getString(2131951743)
        val newInput = viewBinding.newPassword
        newInput.setHint(newHint)
        // This helper text is the new password field's default; validation errors overwrite it
        // through setHelperText in the collector.
        newInput.setHelperText(getString(2131951748))
        newInput.editText?.addTextChangedListener(NewPasswordWatcher(this, viewBinding, newInput))

        val confirmHint = getString(2131951741)
        val confirmInput = viewBinding.confirmPassword
        confirmInput.setHint(confirmHint)
        confirmInput.editText?.addTextChangedListener(PasswordFieldWatcher(this, viewBinding, 1))

        val submitText = getString(2131952830)
        val submitButton = viewBinding.submitButton
        submitButton.setText(submitText)
        submitButton.setOnClickListener(PasswordScreenHandler(this, 1))

        // These keys match the request keys used by showError and by the collector's
        // "AUTH_BLOCKED" dialog, so the dialogs' results arrive at these handlers.
        ViewUtils.setResultListener(this, "alert_request_key", PasswordScreenHandler(this, 2))
        ViewUtils.setResultListener(this, "auth_blocked_error_request_key", PasswordScreenHandler(this, 3))

        // Collects in the fragment's lifecycleScope, not the view's, and routes each event through
        // the collector in mode 0.
        lifecycleScope.launchWhenCreated {
            credentialsViewModel.events.collect(ChangePasswordCollector(this@ChangePasswordFragment, 0))
        }

        collectWhenStarted(
            passwordViewModel.visibilityState,
            block = PasswordScreenHandler(this, 0)
        )

        val baseActivity: BaseActivity? = this.baseActivity
        baseActivity?.addCallbacks(baseActivityCallback)

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Without a flow, this coroutine ends without collecting, and async errors are not
            // shown on this screen.
            val asyncErrorStateFlow = flow?.asyncErrorStateFlow ?: return@launchWhenResumed
            asyncErrorStateFlow.collect(ChangePasswordCollector(this@ChangePasswordFragment, 1))
        }

        // Returns the root of the binding assigned above.
        return binding?.root
    }

    override fun onDestroy() {
        // Collectors that run after this see a null binding and skip field updates, because they
        // only reach fields through binding?.
        binding = null
        val baseActivity: BaseActivity? = this.baseActivity
        baseActivity?.removeCallbacks(baseActivityCallback)
        // Shows the header again, undoing the hide done in onResume.
        flow?.setVisibleHeader(true)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the header stays hidden even when returning from another screen
        // that showed it.
        hideActionBarAndHeader()
        flow?.setVisibleHeader(false)
        val baseActivity: Activity? = this.baseActivity
        val currentFocus = baseActivity?.currentFocus
        if (currentFocus != null) {
            SoftKeyboard.hideKeyboard(currentFocus)
        }
    }
}
