/*
 * Drives PIN entry inside the change-credentials flow. Its view model is created by
 * CredentialsViewModelFactory from a lazy whose owner chain resolves to this fragment. The PIN
 * callbacks either save the PIN through that view model or report back to the flow. When
 * credentials exist, onCreateView starts two collectors, for view-model events and for the flow's
 * async errors, before building the base view.
 */
package app.changecredentials

import app.callbacks.ViewModelStoreLambda
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import app.credentials.CredentialsViewModel
import credentialsmodel.CredentialsViewModelFactory
import app.dispatch3.ActivityTaskScheduler
import app.flow.base.FlowDelegate
import app.ui.dialogs.LoadingDialog
import app.webconfig.AnalyticsHelper
import kz.garroro.mobile.entrance.change_credentials.ChangeCredentialsFlow
import results.PincodeConfirmCancelled

class PinCodeFragment : BaseChangeCredentialsFragment() {

    private val viewModel by run {
        val owner = lazy(LazyThreadSafetyMode.NONE, DelegateLambda(DelegateLambda(this, 9), 10))
        createViewModelLazy(
            CredentialsViewModel::class,
            ViewModelStoreLambda(owner, 5),
            DefaultCreationExtrasLambda(owner),
            { CredentialsViewModelFactory(this) }
        )
    }
    val flowDelegate4 = FlowDelegate(ChangeCredentialsFlow::class.java)
    override val flow: ChangeCredentialsFlow? get() = flowDelegate4.delegate(this) as ChangeCredentialsFlow?
    override fun isResetFlow(): Boolean = AnalyticsHelper.isResetFlow

    var pinDialog: LoadingDialog? = null

    override fun onPinCancelled() {
        flow?.onPasswordSetPincodeConfirm(PincodeConfirmCancelled)
    }

    override fun onPinError(pinCode: String) {
        // The PIN is saved only when it equals the one already held in the flow's credentials. A
        // null flow, controller or credentials makes the comparison false, so the other branch
        // runs.
        if (flow?.controller?.credentials?.pinCode == pinCode) {
            viewModel.savePinCode(pinCode)
        } else {
            runWithActor(PinCodeAction(this, 1))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only an explicit false skips the view. A null flow or controller gives null, which is
        // not false, so the collectors still start.
        if (flow?.controller?.hasCredentials() == false) {
            (actor as ActivityTaskScheduler).postTask(PinCodeAction(this, 0))
            return null
        }

        lifecycleScope.launchWhenCreated {
            viewModel.events.collect(PinSetCollector(this@PinCodeFragment))
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            flow?.asyncErrorStateFlow?.collect(PinSetErrorCollector(this@PinCodeFragment))
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
