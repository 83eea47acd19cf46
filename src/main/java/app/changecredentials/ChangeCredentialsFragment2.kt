/*
 * Runs the pin check step of the credentials change flow. A submitted pin goes to the credentials
 * view model, and the view model's events drive a progress dialog, a resubmission or error
 * handling. The flow is read from a FlowDelegate on every access, so it can be null, and every
 * call on it is null-safe. When the flow's controller reports that no credentials are stored, the
 * screen returns no view and the flow is told the check failed. Authorization clear codes go to
 * the flow, AUTH_INCOMPLETE reports an incorrect new pin, and every other error sends the user
 * back to the pin input.
 */
package app.changecredentials

import actions.model.AsyncError
import actions.model.ErrorType
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.credentials.CredentialsViewModel
import app.flow.base.FlowDelegate
import app.kid.AlertDialogBuilder
import app.pincode.PinCodeBaseFragment
import app.security2.AnalyticsEvent
import app.security2.AsyncErrorEvent
import app.security2.PasswordCheckLoading
import app.security2.PinCodeRetyped
import app.ui.dialogs.LoadingDialog
import app.webconfig.AnalyticsHelper
import credentialsmodel.CredentialsViewModelFactory
import kz.garroro.mobile.entrance.change_credentials.ChangeCredentialsFlow
import results.NewPincodeIncorrect
import results.PinCheckIncorrect

class ChangeCredentialsFragment2 : PinCodeBaseFragment() {
    /**
     * The value is resolved on the first getTitle call, so the fragment must be attached by then
     * to reach its resources.
     */
    private val titleLazy = lazy { getString(R.string.kyc_change_pin_title) }

    override fun getTitle(): String = titleLazy.value

    /**
     * The flow is fetched from flowHolder on each read instead of being cached, and a null from
     * the delegate stays null.
     */
    override val flow: ChangeCredentialsFlow?
        get() = flowHolder.delegate(this) as ChangeCredentialsFlow?

    private val flowHolder = FlowDelegate(ChangeCredentialsFlow::class.java)

    /**
     * The view model is scoped to this fragment by viewModels, and the factory receives the
     * fragment itself.
     */
    internal val viewModel: CredentialsViewModel by viewModels { CredentialsViewModelFactory(this) }

    /**
     * Set on PasswordCheckLoading and dismissed on AsyncErrorEvent; no other event in this
     * fragment closes it.
     */
    internal var progressDialog: LoadingDialog? = null

    override fun isResetFlow(): Boolean
        = AnalyticsHelper.isResetFlow

    override fun onPinError(pinCode: String) {}

    override fun onPinSubmitted(pinCode: String) {
        // The result of the check comes back later through viewModel.events, which onCreateView
        // collects.
        viewModel.submitPinCode(pinCode = pinCode)
    }

    override fun onPinCancelled() {
        // The cancel is tracked for the pin check screen before the flow's back handling runs.
        flow?.entranceAnalyticsLogger?.track(EntranceAnalyticsEvent(ChangeCredentialsScreen.PIN_CODE_CHECK, 4))
        flow?.onBackPressed()
    }

    private fun onCredentialsNotFound() {
        // Reports PinCheckIncorrect to the flow and is used when there are no stored credentials
        // to check against.
        flow?.onPincodeSetPincodeCheck(PinCheckIncorrect)
    }

    /**
     * A failed check: the pin input comes back with the typed pin cleared, and the failure is logged
     * and shown in an alert, as the pin set screens show theirs (BaseChangeCredentialsFragment).
     */
    private fun showError(asyncError: AsyncError) {
        runWithActor { showPinInput() }
        binding?.secondPinRow?.clearPin()
        logger.onError(Exception("Failed to check pin code: message=$asyncError"))
        with(AlertDialogBuilder(asyncError)) {
            // A single dismiss button with no click handler.
            setButton(getString(R.string.error_dialog_button), null)
            show(actor.getContextOrNull())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base view is inflated first, even when it is discarded just below.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val controller = flow?.controller
        // Only an explicit false skips the screen; a missing flow or controller gives null, and
        // the screen is built as usual.
        if (controller?.hasCredentials() == false) {
            // Posted to the actor instead of being called during onCreateView; returning null
            // leaves the fragment without a view and starts no collectors.
            actor.postTask { onCredentialsNotFound() }
            return null
        }

        // Runs in the fragment's lifecycle scope, so this collector lives until the fragment is
        // destroyed rather than until the view is.
        lifecycleScope.launchWhenCreated {
            viewModel.events.collect { event ->
                when (event) {
                    is PasswordCheckLoading -> {
                        progressDialog = LoadingDialog(requireContext())
                    }
                    is PinCodeRetyped -> onPinSubmitted(event.pinCode)
                    is AsyncErrorEvent -> {
                        val error = event.asyncError
                        // Only errors close the progress dialog, and they close it before any
                        // routing.
                        progressDialog?.dismiss()
                        when (error.type) {
                            ErrorType.AUTHORIZATION -> {
                                // An authorization error with no code goes to showError, the same
                                // as codes outside the list.
                                if (error.code != null) {
                                    when (error.code) {
                                        "EVT_CLEAR_CACHE",
                                        "EVT_CLEAR_AUTH",
                                        "EVT_CLEAR_DATA",
                                        "CLEAR_CACHE" -> flow?.onSignInAppClearError(error)
                                        "AUTH_INCOMPLETE" -> flow?.onPincodeSetPincodeConfirm(
                                            NewPincodeIncorrect
                                        )
                                        else -> { showError(error) }
                                    }
                                } else { showError(error) }
                            }
                            else -> { showError(error) }
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            flow?.asyncErrorStateFlow?.collect { }
        }

        return view
    }
}
