/*
 * Runs PIN setup inside the credential-change flow. With no credentials on the controller, it
 * posts a PIN-set action and returns no view. Otherwise it maps view-model events to flow
 * confirmations or messages. It also shows a blocking alert when the flow reports a PIN-change
 * block, and then returns the base fragment's view.
 */
package app.changecredentials

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.webconfig.AnalyticsHelper
import app.changecredentials.events.PincodeSetEventHandler
import app.credentials.CredentialsViewModel
import credentialsmodel.CredentialsViewModelFactory
import app.dispatch3.ActivityTaskScheduler
import app.ui.dialogs.LoadingDialog
import results.NewPincodeCancelled

class PincodeSetFragment : BaseChangeCredentialsFragment() {
    lateinit var viewBinding: LoadingDialog

    private val viewModel: CredentialsViewModel by viewModels { CredentialsViewModelFactory(this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return when {
            // A null flow or controller is not false, so it falls through to the normal branch.
            flow?.controller?.hasCredentials() == false -> {
                (actor as ActivityTaskScheduler).postTask(PinCodeSetAction(this, 0))
                null
            }

            else -> {
                lifecycleScope.launchWhenCreated {
                    viewModel.events.collect {
                        when (it) {
                            is PinCodeSetEvent.AddFinish -> flow?.onPincodeSetFinishConfirm(
                                PincodeSetEventHandler
                            )

                            is PinCodeSetEvent.Error -> showMessage(it.error)
                            is PinCodeSetEvent.Finish -> flow?.onPincodeSetFinishConfirm(
                                PincodeSetEventHandler
                            )
                        }
                    }
                }
                // Only BlockingChangePin is handled, and only while the view is resumed.
                // Dismissing the alert still confirms the finish to the flow. Other errors are
                // ignored here.
                viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                    flow?.asyncErrorStateFlow?.collect {
                        when (it) {
                            AuthError.BlockingChangePin -> showAlert(
                                title = getString(R.string.edit_confirmation_code_no_attempt_title),
                                message = getString(R.string.alert_try_later_message),
                                onCancel = { flow?.onPincodeSetFinishConfirm(PincodeSetEventHandler) }
                            )

                            else -> Unit
                        }
                    }
                }
                super.onCreateView(inflater, container, savedInstanceState)
            }
        }
    }

    override fun isResetFlow(): Boolean
        = AnalyticsHelper.isResetFlow

    override fun onPinCancelled() {
        flow?.onPincodeSetPincodeConfirm(NewPincodeCancelled)
    }

    /**
     * A PIN equal to the stored credential PIN is saved. Anything else, including a missing flow
     * or credentials, reruns the set action with mode 1.
     */
    override fun onPinError(pinCode: String) {
        when (flow?.controller?.credentials?.pinCode) {
            pinCode -> viewModel.savePinCode(pinCode)
            else -> runWithActor(PinCodeSetAction(this, 1))
        }
    }
}
