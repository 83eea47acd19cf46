/*
 * Drives the SMS-code step of a domestic transfer. A checkout view model is built lazily through
 * the factory. Entered codes go to it as an SMS-entered event carrying the flow's analytics data,
 * and its state and event streams are handled by FragmentResultHandler instances. Listeners for
 * SMS input, the SMS dialog, alerts and two other result keys are registered in onViewCreated and
 * again in onViewStateRestored. The binding is non-null only between onCreateView and
 * onDestroyView.
 */
package app.lambda2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.checkout.flow.FennoDexViewModel2 as TransferCheckoutViewModel
import transfersscope.TransfersScope
import app.core.flow.collectWhenStarted
import app.flow.base.FlowDelegate as FlowAware
import hosts.findTransfersHost
import injection.resolveDependency
import kz.garroro.domestic_transfers.config.navigations.DsDomesticFlow
import kz.garroro.domestic_transfers.presentation.viewmodels.GenericViewModelFactory
import feature.sms.SmsEnteredState as SmsCodeEnteredAction
import databinding.TransferScreenBinding
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType
import smsresult.setSmsResultListener
import transferservices.SmsCodeController
import app.ui.dialog.ViewUtils
import screen.setResultListener
import app.alert.ParcelableBase
import app.events.UiEvent
import app.model.parcel.EventRepository

class SmsCodeFragment : Fragment() {

    internal var binding: TransferScreenBinding? = null
    /**
     * Supplied by the FlowAware delegate and nullable, so every use of the flow, its analytics
     * data and its flow manager goes through safe calls.
     */
    private val flow: DsDomesticFlow? by FlowAware(DsDomesticFlow::class.java)

    /** The domestic flow under the name the fragment-result handlers read it by. */
    internal val domesticFlow: DsDomesticFlow? get() = flow
    /**
     * Resolved at construction with the fragment's lifecycle, using the controller class's hash
     * code as the key. The cast throws ClassCastException if a different type comes back.
     */
    private val smsCodeController = resolveDependency(
        lifecycle,
        TransfersScope,
        SmsCodeController::class.hashCode(),
        false,
    ) as SmsCodeController
    private val resultRequestKey =
        "kz.garroro.mobile.SmsCodeCheckDialog#resultSmsCodeCheckDialogToVectorSelectDiialog"
    /**
     * The view model is built by [FragmentResultHandler]'s creator (the arguments' transaction data
     * and the transfer services), at the point it is first requested, not when the fragment is constructed.
     */
    internal val viewModelFactory = GenericViewModelFactory(this) { FragmentResultHandler(this, 4).invoke(it) as TransferCheckoutViewModel }
    internal val smsViewModel: TransferCheckoutViewModel by viewModels { viewModelFactory }

    /**
     * Reached from the SMS result listener. The analytics data is null when the flow is missing.
     */
    fun updateFlowSms(smsCode: String, smsInputType: SmsInputType) {
        smsViewModel.onEvent(
            SmsCodeEnteredAction(smsCode, smsInputType, flow?.transferAnalyticsData),
        )
    }

    /** The screen state, UI event and alert result handlers: [FragmentResultHandler] modes 2, 3 and 0 hold their bodies. */
    private fun handleState(state: EventRepository) { FragmentResultHandler(this, 2).invoke(state) }

    private fun handleEvent(event: UiEvent) { FragmentResultHandler(this, 3).invoke(event) }

    private fun onAlertResult(result: ParcelableBase) { FragmentResultHandler(this, 0).invoke(result) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = TransferScreenBinding
        .inflate(inflater, container, false)
        .also {
            binding = it
        }
        .root

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        // The app bar is shown before super.onResume; when no transfers host is found, nothing
        // happens.
        findTransfersHost(this)?.showAppBar()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // State updates go to handleState and one-off events to handleEvent. Both are collected
        // through collectWhenStarted with Lifecycle.State.CREATED passed as the state.
        collectWhenStarted(smsViewModel.uiState, Lifecycle.State.CREATED) { handleState(it) }
        collectWhenStarted(smsViewModel.eventFlowReadOnly, Lifecycle.State.CREATED) { handleEvent(it) }
        // The alert listener is registered only while a view binding exists.
        if (binding != null) {
            ViewUtils.setAlertResultListener(this, "alert_request_key") { onAlertResult(it) }
        }
        setResultListener(resultRequestKey) { _, _ -> }
        setResultListener("kz.garroro.mobile.EcommCheckDialog#EcommDialogCheckResult") { _, _ -> }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // These listeners go on the flow manager's fragment manager, not this fragment's own, so
        // results posted there reach this screen. With no flow, no manager or no fragment manager,
        // nothing is registered.
        flow?.flowManager?.fragmentManager?.setSmsResultListener(this) { smsCode, smsInputType ->
            updateFlowSms(smsCode, smsInputType)
        }
        // The fragment is the lifecycle owner, so this listener is tied to its lifecycle and a
        // received bundle goes to handleSmsDialogResult.
        flow?.flowManager?.fragmentManager?.setFragmentResultListener(
            "kz.garroro.mobile.modules.renneren.view.SmsDialog",
            this,
        ) { _, result ->
            handleSmsDialogResult(result)
        }
        if (binding != null) {
            ViewUtils.setAlertResultListener(this, "alert_request_key") { onAlertResult(it) }
        }
        setResultListener(resultRequestKey) { _, _ -> }
        setResultListener("kz.garroro.mobile.EcommCheckDialog#EcommDialogCheckResult") { _, _ -> }
    }

    companion object
}
