package app.changecredentials

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.webconfig.AnalyticsHelper
import app.credentials.CredentialsViewModel
import credentialsmodel.CredentialsViewModelFactory
import app.dispatch3.ActivityTaskScheduler
import app.ui.dialogs.LoadingDialog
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
            // With no stored credentials no view is built; the fragment hands off to
            // FingerprintConfirmAction with mode 0 and returns null.
            flow?.controller?.hasCredentials() == false -> {
                (actor as ActivityTaskScheduler).postTask(FingerprintConfirmAction(this, 0))
                null
            }

            else -> {
                // Tied to the fragment lifecycle, not the view, so view-model events are still
                // handled while the view is destroyed and recreated.
                lifecycleScope.launchWhenCreated(ChangeCredentialsStateLambda(this@FingerprintSetFragment))

                // Tied to the view lifecycle and paused below RESUMED, so async errors are never
                // handled on a stopped or torn-down view.
                viewLifecycleOwner.lifecycleScope.launchWhenResumed(AsyncErrorCollectorLambda(this@FingerprintSetFragment))

                // The base class inflates the view only after both collectors are registered.
                super.onCreateView(inflater, container, savedInstanceState)
            }
        }
    }

    override fun isResetFlow(): Boolean
        = AnalyticsHelper.isResetFlow

    override fun onPinCancelled() {
        flow?.onFingerprintSetPincodeConfirm(FingerprintPinCancelled)
    }

    override fun onPinError(pinCode: String) {
        // A matching stored PIN is saved again; any other value, including a null stored PIN,
        // reruns the confirm action with mode 1.
        when (flow?.controller?.credentials?.pinCode) {
            pinCode -> viewModel.savePinCode(pinCode)
            else -> runWithActor(FingerprintConfirmAction(this, 1))
        }
    }
}
