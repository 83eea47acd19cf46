/*
 * Guides fingerprint setup inside the credential-change flow by wiring view-model events and flow
 * states to the fingerprint prompt, alerts and toasts. When the flow's controller reports no
 * credentials, it posts a confirm action to the activity scheduler and shows no view. Otherwise it
 * starts two collectors before returning the base fragment's view. One collector turns view-model
 * results into flow confirmations or messages. The other reacts to fingerprint-set states: Sign
 * opens a signing prompt whose cipher goes to the view model, Ready shows a toast and Finished
 * closes the activity.
 */
package app.changecredentials

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.webconfig.AnalyticsHelper
import app.changecredentials.events.FingerprintSetEventHandler
import app.credentials.CredentialsViewModel
import credentialsmodel.CredentialsViewModelFactory
import app.dispatch3.ActivityTaskScheduler
import app.ui.dialogs.LoadingDialog
import javax.crypto.Cipher
import results.FingerprintPinCancelled

class FingerprintSetFragment : BaseChangeCredentialsFragment() {
    lateinit var viewBinding: LoadingDialog

    val viewModel: CredentialsViewModel by viewModels { CredentialsViewModelFactory(this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return when {
            // The check is against false, not true. A missing flow or controller gives null, so
            // that case takes the normal branch and builds the screen.
            flow?.controller?.hasCredentials() == false -> {
                (actor as ActivityTaskScheduler).postTask(FingerprintConfirmAction(this, 0))
                null
            }

            else -> {
                // This runs on the fragment's own lifecycle scope, not the view's. AddFinish and
                // Finish both lead to the same confirmation on the flow.
                lifecycleScope.launchWhenCreated {
                    viewModel.events.collect {
                        when (it) {
                            is FingerprintSetEvent.AddFinish -> flow?.onFingerprintSetFinishConfirm(
                                FingerprintSetEventHandler
                            )

                            is FingerprintSetEvent.Error -> showMessage(it.error)
                            is FingerprintSetEvent.Finish -> flow?.onFingerprintSetFinishConfirm(
                                FingerprintSetEventHandler
                            )
                        }
                    }
                }

                // This is tied to the view lifecycle, so a state is only acted on while the view
                // is resumed.
                viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                    flow?.fingerprintSetStateFlow?.collect {
                        when (it) {
                            FingerprintSetState.Sign -> fingerprintTask(
                                title = getString(it.getTitle()),
                                signMode = true,
                                callback = object : FingerprintOperationCallback {
                                    override fun onSuccess(cipher: Cipher?) {
                                        // A null cipher is dropped. Nothing is added and no alert
                                        // is shown.
                                        if (cipher != null) {
                                            viewModel.addFingerprint(
                                                requireContext(),
                                                cipher
                                            )
                                        }
                                    }

                                    // A failure and a cancel (below) show the same alert with an
                                    // empty message. Dismissing it reports a fingerprint cancel to
                                    // the flow.
                                    override fun onFail(code: Int, message: String) {
                                        showAlert(
                                            title = getString(R.string.biometric_not_available_fail),
                                            message = "",
                                            onCancel = {
                                                flow?.onFingerprintSetFingerprintCancel(
                                                    FingerprintSetEventHandler
                                                )
                                            }
                                        )
                                    }

                                    override fun onCancelled() {
                                        showAlert(
                                            title = getString(R.string.biometric_not_available_fail),
                                            message = "",
                                            onCancel = {
                                                flow?.onFingerprintSetFingerprintCancel(
                                                    FingerprintSetEventHandler
                                                )
                                            }
                                        )
                                    }
                                }
                            )

                            FingerprintSetState.Ready -> toast(
                                getString(
                                    R.string.biometric_auth_ready,
                                    (flow?.getFingerprintSetStateName(it) ?: return@collect)
                                )
                            )

                            // If the fragment is already detached, activity is null and nothing
                            // closes.
                            FingerprintSetState.Finished -> activity?.finish()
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
        flow?.onFingerprintSetPincodeConfirm(FingerprintPinCancelled)
    }

    /**
     * The entered code is compared with the stored credential PIN. For example, stored "1234" and
     * entered "1234" saves it through the view model. Any other value, or a missing flow or
     * credentials (a null subject never equals a String), runs the confirm action with mode 1.
     */
    override fun onPinError(pinCode: String) {
        when (flow?.controller?.credentials?.pinCode) {
            pinCode -> viewModel.savePinCode(pinCode)
            else -> runWithActor(FingerprintConfirmAction(this, 1))
        }
    }
}
