/*
 * Checks the current pin before credentials are changed and reports the outcome to
 * ChangeCredentialsFlow. If the controller holds no credentials, the check is skipped and no view
 * is returned. Otherwise two collectors start: one on the view model's events, which covers
 * loading, success and error results from submitPinCode, and one on the flow's shared error state.
 * Both first dismiss pinDialog, so at most one loading dialog is open at a time. Each error path
 * resets the actor and clears the second pin row before any alert is shown.
 */
package app.changecredentials

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import actions.model.ErrorType
import app.credentials.CredentialsViewModel
import credentialsmodel.CredentialsViewModelFactory
import app.flow.base.FlowDelegate
import app.kid.AlertDialogBuilder
import app.pincode.PinCodeBaseFragment
import app.security2.*
import app.ui.dialogs.LoadingDialog
import app.webconfig.AnalyticsHelper
import kz.garroro.mobile.entrance.change_credentials.ChangeCredentialsFlow
import results.PinCheckAuthBlocked
import results.PinCheckIncorrect
import results.PinCheckPassed

/**
 * Pin check screen of the credentials change flow; the title and reset behaviour follow
 * AnalyticsHelper.isResetFlow rather than fragment arguments.
 */
class ChangeCredentialsFragment : PinCodeBaseFragment() {

    private val titleText: String by lazy {
        getString(if (AnalyticsHelper.isResetFlow) R.string.change_credentials_check_title_reset else R.string.change_credentials_check_title)
    }
    override fun getTitle(): String = titleText

    override val flow: ChangeCredentialsFlow? by FlowDelegate(ChangeCredentialsFlow::class.java)

    private var pinDialog: LoadingDialog? = null

    private val viewModel by viewModels<CredentialsViewModel> { CredentialsViewModelFactory(this) }

    override fun isResetFlow(): Boolean
        = AnalyticsHelper.isResetFlow

    override fun onPinCancelled() {
        // Logs the cancel with the PIN_CODE_CHECK screen before handing the back press to the
        // flow.
        flow?.entranceAnalyticsLogger?.logEvent(EntranceAnalyticsEvent(ChangeCredentialsScreen.PIN_CODE_CHECK, 4))
        flow?.onBackPressed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // When the flow or controller is null this block is skipped, and the screen is built as if
        // credentials exist.
        flow?.controller?.run {
            if (!hasCredentials()) {
                // Nothing to check yet, so the pin code check is skipped.
                actor.postTask {
                    flow?.onPincodeSetPincodeCheck(PinCheckIncorrect)
                }
                // Returning before the collectors are launched means no events or errors are
                // collected on this path.
                return null
            }
        }

        // Tied to the fragment's lifecycle rather than the view's, and suspended until the
        // fragment is at least created.
        lifecycleScope.launchWhenCreated {
            viewModel.events.collect { event ->
                pinDialog?.dismiss()
                pinDialog = null
                when (event) {
                    is PasswordCheckLoading -> {
                        // A new dialog replaces the one just dismissed; the next event of any kind
                        // closes it.
                        pinDialog = LoadingDialog(requireContext())
                    }
                    is PinCodeSubmitted -> {
                        // Success goes to onPasswordChangePinCodeCheck, while the skip and blocked
                        // paths use onPincodeSetPincodeCheck.
                        flow?.onPasswordChangePinCodeCheck(PinCheckPassed)
                    }
                    is AsyncErrorEvent -> {
                        val asyncError = event.asyncError
                        logger.onError(Exception("Failed to check pin code: message=$asyncError"))
                        runWithActor(null)
                        binding?.secondPinRow?.clearPin()
                        when {
                            asyncError.type == ErrorType.VALIDATION -> {

                                // For validation errors the message argument comes from the
                                // "pinCode" parameter, or from "password" when "pinCode" is
                                // absent.
                                with(AlertDialogBuilder(asyncError, asyncError.parameters["pinCode"] ?: asyncError.parameters["password"])) {
                                    setButton(getString(R.string.error_dialog_button), null)
                                    show(actor.getContextOrNull())
                                }
                            }
                            // The literal is on the left, so a null error code does not match and
                            // falls to the generic alert.
                            asyncError.type == ErrorType.BUSINESS && "AUTH_BLOCKED" == asyncError.code -> {
                                with(AlertDialogBuilder(asyncError)) {
                                    setButton(getString(R.string.error_dialog_button)) {
                                        // Only pressing this alert's button reports
                                        // PinCheckAuthBlocked to the flow; until then the user
                                        // stays on this screen.
                                        flow?.onPincodeSetPincodeCheck(PinCheckAuthBlocked)
                                    }
                                    show(actor.getContextOrNull())
                                }
                            }
                            else -> {
                                with(AlertDialogBuilder(asyncError)) {
                                    setButton(getString(R.string.error_dialog_button), null)
                                    show(actor.getContextOrNull())
                                }
                            }
                        }
                    }
                    else -> Unit
                }

            }
        }

        // Scoped to the view lifecycle and active only while resumed, so shared errors raised
        // while paused are handled on resume.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            flow?.asyncErrorStateFlow?.collect { asyncError ->
                pinDialog?.dismiss()
                pinDialog = null
                // A null value just closes the loading dialog, with no alert and no log.
                asyncError?.let {
                    binding?.secondPinRow?.clearPin()
                    runWithActor(null)
                    // Validation errors only reset the input here; they get no log and no alert.
                    if (asyncError.type != ErrorType.VALIDATION) {
                        logger.onError(Exception("Failed to check pin code: message=$asyncError"))
                        with(AlertDialogBuilder(asyncError)) {
                            show(actor.getContextOrNull())
                        }
                    }
                }
            }
        }

        return view
    }

    override fun onPinSubmitted(pinCode: String) {
        // The result comes back through viewModel.events, not as a return value.
        viewModel.submitPinCode(pinCode)
    }

    override fun onPinError(pinCode: String) {
        // Pin errors need no handling on this screen.
    }
}
