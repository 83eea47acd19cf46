/*
 * Drives the SMS confirmation screen of a transfer. onCreateView inflates the screen and checks
 * that every required child view exists before it builds a binding, and the view model is created
 * lazily through a dispatching factory. sendSmsCode hands each entered code to the view model as
 * an SmsEntered action, together with analytics data from the shared flow. After the view is
 * created, the fragment collects the view model's state and UI event flows and listens for alert
 * results. On view state restore it also registers SMS dialog result listeners on the flow's
 * fragment manager. The binding exists only between onCreateView and onDestroyView.
 */
package app.fennodex

import fragments.findParentHostFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBindings
import databinding.TransferScreenBinding
import app.deferred.DispatchingLambda
import app.location4.ActionDispatcher
import app.flow.base.FlowDelegate
import app.core.flow.collectWhenStarted
import app.error.SmsInputType
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.button.DsButtonBar
import kz.garroro.core.ui.design_system.core_components.cell.DsCellDefault
import kz.garroro.core.ui.design_system.core_components.dropdown_payment.DsDropdownPaymentGroup
import kz.garroro.core.ui.design_system.core_components.informer.view.DsInformer
import kz.garroro.core.ui.design_system.core_components.input.view.DsTextArea
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar
import kz.garroro.mobile.international_transfers.config.navigations.DsInternationalTransferFlow
import listeners.SmsDialogResultListener
import app.miniapp4.ServiceLocator
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import app.security.settings.ProvidingLambda
import app.executors.SmsDialogs
import app.sms3.SMSEntered as SmsEntered
import app.analytics18.NoopSubtitleFactory
import app.call.status.UiHelpers
import app.ui.dialog.ViewUtils

class SmsConfirmFragment : Fragment(), KoinComponent {

    companion object {
        /**
         * One NoopSubtitleFactory held by the companion object and shared by every instance of
         * this fragment.
         */
        val factory = NoopSubtitleFactory()
    }

    /**
     * Non-null only while the view exists: it is set at the end of onCreateView once every
     * required view is found, and cleared in onDestroyView.
     */
    var binding: TransferScreenBinding? = null
    /**
     * Resolved by FlowDelegate for the DsInternationalTransferFlow class; it is nullable, so every
     * use in this class goes through safe calls.
     */
    val flow: DsInternationalTransferFlow? by FlowDelegate(DsInternationalTransferFlow::class.java)
    /** The flow ([flow]) under the name the SMS result dispatch reads it by (dispatch.AdapterCallbacks kinds 5 and 6). */
    val transferFlow: DsInternationalTransferFlow? get() = flow
    /**
     * Created on first access with LazyThreadSafetyMode.NONE, so there is no synchronisation and
     * the first read must happen on a single thread; the initializer is a DispatchingLambda cast
     * to a FennoDexViewModel factory.
     */
    internal val viewModel: FennoDexViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        DispatchingLambda(
            4,
            this,
            ProvidingLambda(this, 15),
            ActionDispatcher(this, 7),
        ) as () -> FennoDexViewModel,
    )

    /**
     * Inflates the layout without attaching it to the container, then looks up each required child
     * view in a fixed order. The first view that is missing stops the lookups and raises an error
     * naming it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val layout = 2131559177
        val widgets = inflater.inflate(layout, container, false)
        // id of the view looked up last, reported when that view is missing
        var missingId = 2131362201
        // Each lookup runs only if the one before it succeeded, and missingId is moved forward
        // just before each lookup. For example, if the first island is absent, the chain stops
        // with missingId holding that island's id, and no later view is looked up.
        val firstCell = ViewBindings.findChildViewById<DsCellDefault>(widgets, 2131362201)
        if (firstCell != null) {
            missingId = 2131362206
            val secondCell = ViewBindings.findChildViewById<DsCellDefault>(widgets, 2131362206)
            if (secondCell != null) {
                missingId = 2131362230
                val thirdCell = ViewBindings.findChildViewById<DsCellDefault>(widgets, 2131362230)
                if (thirdCell != null) {
                    missingId = 2131362306
                    val contentRoot = ViewBindings.findChildViewById<ConstraintLayout>(widgets, 2131362306)
                    if (contentRoot != null) {
                        missingId = 2131362408
                        val firstIsland = ViewBindings.findChildViewById<DsIsland>(widgets, 2131362408)
                        if (firstIsland != null) {
                            missingId = 2131362409
                            val secondIsland = ViewBindings.findChildViewById<DsIsland>(widgets, 2131362409)
                            if (secondIsland != null) {
                                missingId = 2131362415
                                val thirdIsland = ViewBindings.findChildViewById<DsIsland>(widgets, 2131362415)
                                if (thirdIsland != null) {
                                    missingId = 2131362516
                                    val button = ViewBindings.findChildViewById<DsButton>(
                                        widgets,
                                        2131362516
                                    )
                                    if (button != null) {
                                        missingId = 2131362470
                                        // The button bar is only checked for presence; it is not
                                        // passed to the binding.
                                        if (ViewBindings.findChildViewById<DsButtonBar>(
                                                widgets,
                                                2131362470
                                            ) != null
                                        ) {
                                            missingId = 2131362478
                                            val dropdownPaymentGroup =
                                                ViewBindings.findChildViewById<DsDropdownPaymentGroup>(
                                                    widgets,
                                                    2131362478
                                                )
                                            if (dropdownPaymentGroup != null) {
                                                missingId = 2131362489
                                                val informer =
                                                    ViewBindings.findChildViewById<DsInformer>(
                                                        widgets,
                                                        2131362489
                                                    )
                                                if (informer != null) {
                                                    missingId = 2131362503
                                                    val navBar =
                                                        ViewBindings.findChildViewById<DsNavBar>(
                                                            widgets,
                                                            2131362503
                                                        )
                                                    if (navBar != null) {
                                                        missingId = 2131362511
                                                        val textArea =
                                                            ViewBindings.findChildViewById<DsTextArea>(
                                                                widgets,
                                                                2131362511
                                                            )
                                                        if (textArea != null) {
                                                            missingId = 2131363654
                                                            val nestedScroll = ViewBindings
                                                                .findChildViewById<NestedScrollView>(widgets, 2131363654)
                                                            // The scroll view must also exist but, like the
                                                            // button bar, is not handed to the binding.
                                                            if (nestedScroll != null) {
                                                                // The inflated root is cast to ConstraintLayout, so
                                                                // a layout with a different root type throws here;
                                                                // the trailing 0 goes to the binding constructor
                                                                // unchanged.
                                                                binding = TransferScreenBinding(
                                                                    widgets as ConstraintLayout,
                                                                    firstCell,
                                                                    secondCell,
                                                                    thirdCell,
                                                                    contentRoot,
                                                                    firstIsland,
                                                                    secondIsland,
                                                                    thirdIsland,
                                                                    button,
                                                                    dropdownPaymentGroup,
                                                                    informer,
                                                                    navBar,
                                                                    textArea,
                                                                    0,
                                                                )
                                                                // This is the only path that returns a view; if any
                                                                // lookup above fails, control falls through to the
                                                                // throw below.
                                                                return widgets
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the id of the failed lookup into its resource name for the message; a layout
        // without the informer, for example, reports the informer's id name.
        val resourceName = widgets.resources.getResourceName(missingId)
        throw NullPointerException(
            "Missing required view with ID: " + resourceName
        )
    }

    /**
     * Every KoinComponent lookup made by this fragment resolves from the instance returned by
     * ServiceLocator.getAnalyticsService.
     */
    override fun getKoin(): Koin = ServiceLocator.getAnalyticsService()

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so clearing the binding releases the old views and
        // makes the binding checks in onViewCreated and onViewStateRestored see null until a new
        // view is created.
        binding = null
    }

    /**
     * Sends an entered code and its input type to the view model.
     */
    fun sendSmsCode(
        smsCode: String,
        smsInputType: SmsInputType,
    ) {
        // Read at call time from the current flow; it is null when there is no flow or the flow
        // has no analytics data.
        val transferAnalyticsData = flow?.transferAnalyticsData

        viewModel.onEvent(SmsEntered(smsCode, smsInputType, transferAnalyticsData))
    }

    override fun onResume() {
        // The parent host fragment, if there is one, is notified before this fragment's own resume
        // handling runs.
        val callbacks = this.findParentHostFragment()
        callbacks?.onChildResumed()
        super.onResume()
    }

    override fun onViewCreated(fragmentView: View, savedInstance: Bundle?) {
        super.onViewCreated(fragmentView, savedInstance)
        // State updates go to TransferEventHandler with 0 and UI events to TransferEventHandler
        // with 1; both collections receive Lifecycle.State.CREATED as their state argument.
        collectWhenStarted(
            viewModel.stateFlow,
            Lifecycle.State.CREATED,
            TransferEventHandler(this, 0)
        )
        collectWhenStarted(
            viewModel.uiEventsFlow,
            Lifecycle.State.CREATED,
            TransferEventHandler(this, 1)
        )
        // The alert result listener under "alert_request_key" is registered only when a binding
        // exists; onViewStateRestored registers it again with the same handler arguments.
        if (binding != null) {
            ViewUtils.listenForResult(
                this,
                "alert_request_key",
                TransferEventHandler(this, 2)
            )
        }
    }

    /**
     * Runs after onViewCreated in the fragment lifecycle, so the listeners below are registered
     * after those in onViewCreated.
     */
    override fun onViewStateRestored(instance: Bundle?) {
        super.onViewStateRestored(instance)
        // The result listener is registered on the flow's fragment manager, not on this fragment's
        // own; it is skipped when the flow, its flow manager or that fragment manager is null.
        flow?.flowManager?.fragmentManager()?.let {
            SmsDialogs.setResultListener(
                it,
                this,
                TransferEventHandler(this, 3)
            )
        }
        // A second listener on the same fragment manager, for results posted under the SmsDialog
        // class-name key and handled by SmsDialogResultListener with 20.
        flow?.flowManager?.fragmentManager()?.setFragmentResultListener(
            "kz.garroro.mobile.modules.renneren.view.SmsDialog",
            this,
            SmsDialogResultListener(this, 20)
        )
        if (binding != null) {
            ViewUtils.listenForResult(
                this,
                "alert_request_key",
                TransferEventHandler(this, 2)
            )
        }
    }
}
