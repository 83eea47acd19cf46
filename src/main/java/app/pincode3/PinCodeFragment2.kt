/*
 * Shows the PIN setup dialog inside the scenario flow and reports the outcome back to that flow.
 * When the view is created, it first checks the flow controller. If the controller is inactive, it
 * posts a cancellation and creates no view. Otherwise it starts collecting the view model's result
 * and loading streams. A PIN passed to onPinError is compared with the PIN in the controller
 * settings. On a match, the PIN length is stored for analytics and the PIN is sent through the
 * view model, whose result reaches onPinResult and becomes a confirm, FAILED or CANCELLED call on
 * the flow.
 */
package app.pincode3

import actions.model.Failure
import actions.model.Result
import actions.model.Success
import analytics9.AuthMethod
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsManager
import app.di3.AppKoinProvider
import app.dispatch3.ActivityTaskScheduler
import app.scenario.DataScenario as PincodeSetCompleted
import app.scenario.PincodeSetOutcome
import app.security.settings.BasePinCodeDialog
import app.security.settings.PinCodeViewModel
import app.security.settings.PinDialogData
import app.security.settings.ViewModelFactoryProvider
import app.ui.dialogs.LoadingDialog
import app.webconfig.AnalyticsHelper
import app.webconfig.PinCodeLength
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class PinCodeFragment2 : BasePinCodeDialog(), KoinComponent {

  val viewModel: PinCodeViewModel by viewModels(factoryProducer = ViewModelFactoryProvider())

  var progressDialog: LoadingDialog? = null

  override fun isResetFlow(): Boolean =
    AnalyticsHelper.isResetFlow

  /**
   * Dependencies such as get<AnalyticsManager>() resolve from the container returned by
   * AppKoinProvider.
   */
  override fun getKoin(): Koin = AppKoinProvider.getKoin()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val controller = flow?.controller
    // The setup flow is no longer active, so no view is created
    return if (controller != null && !controller.isActive()) {
      (actor as ActivityTaskScheduler).postTask { onPinCancelled() }
      null
    } else {
      // This is scoped to the fragment lifecycle, not the view lifecycle, so view model results
      // are handled once the fragment is created.
      lifecycleScope.launchWhenCreated {
        viewModel.result.collect { onPinResult(it) }
      }
      // Loading state is collected on the view lifecycle only while it is resumed.
      viewLifecycleOwner.lifecycleScope.launchWhenResumed {
        viewModel.isLoading.collect { setLoading(it) }
      }
      super.onCreateView(inflater, container, savedInstanceState)
    }
  }

  override fun onPinError(pinCode: String) {
    if (flow?.controller?.settings?.pinCode == pinCode) {
      val pinViewModel = viewModel
      val pinCodeLength = PinCodeLength.fromCode(pinCode.length)
      AnalyticsHelper.pinCodeType = pinCodeLength
      // Stores 0 when fromCode finds no PinCodeLength for the entered length.
      AnalyticsHelper.preferences
        .edit()
        .putInt("pinCodeLength", pinCodeLength?.code ?: 0)
        .apply()
      // Runs on the IO dispatcher in the view model scope. The outcome returns through
      // viewModel.result into onPinResult, not from this call.
      pinViewModel.viewModelScope.launch(Dispatchers.IO) {
        pinViewModel.sendPinCode(pinCode)
      }
    } else {
      showMismatchError { onPinCancelled() }
    }
  }

  override fun onPinResult(result: Result<PinDialogData>) {
    when (result) {
      is Success -> {
        flow?.let { flow ->
          val data = result.data
          if (AnalyticsHelper.profile != null) {
            val profileId = AnalyticsHelper.profileId
          }
          flow.onPincodeSetPincodeConfirm(PincodeSetCompleted(data), this)
        }
        // The auth method is recorded as PIN on success even when flow is null.
        get<AnalyticsManager>().setAuthMethod(AuthMethod.PIN)
      }
      is Failure -> {
        flow?.onPincodeSetPincodeConfirm(PincodeSetOutcome.FAILED)
      }
    }
  }

  override fun onPinCancelled() {
    flow?.onPincodeSetPincodeConfirm(PincodeSetOutcome.CANCELLED)
  }

  companion object {
    @JvmField
    val INITIAL_STEP = 0
  }
}
