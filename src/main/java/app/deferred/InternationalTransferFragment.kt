/*
 * Builds and drives the international transfer screen: it inflates a fixed view tree, checks that
 * every required widget is present and wraps the widgets in a binding, then wires the view model's
 * flows to handlers and the widgets' events back to the fragment. Input arrives from
 * TransfersViewModel through collectWhenStarted, from fragment-result listeners on the child and
 * parent fragment managers, and from scan-result observers. User actions leave through click,
 * text-change and chip listeners. The binding is the shared state: onCreateView sets it,
 * onViewCreated and onDestroyView read it, and onDestroyView clears it, so code that runs after
 * that finds null. onContactSelected turns a deep link into a scanner and opens it as a mini-app
 * route.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package app.deferred

import fragments.findParentHostFragment
import click.setClickAction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import fragments.getCallerMode
import org.koin.android.ext.android.getKoinScope
import app.card.events.Invoked
import app.callbacks.TextWatcherDispatcher
import app.chat.model2.AppUtils
import app.core.flow.collectWhenStarted
import app.core2.CallStatsBinding
import app.core2.ViewFinder
import app.flow.base.FlowDelegate
import app.flow.dispatch.LazyInitializer
import app.miniapp4.ServiceLocator
import app.transfers.viewmodel.TransfersViewModel
import app.ui.dialog.ViewUtils as FragmentResults
import analytics9.TargetAnalyticData
import app.lanlerex.KoinScope
import app.lanlerex.KoinOwner
import inputsum.state.ActionType
import miniapp.core.MiniAppRoute
import miniapp.core.ScanFactory
import parcel.items.ChipLayoutPosition
import results.CoroutineSuspendedMarker
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.DsTitle
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.button.DsButtonBar
import kz.garroro.core.ui.design_system.core_components.chips.view.DsChipGroupDefault
import kz.garroro.core.ui.design_system.core_components.dropdown_payment.DsDropdownPayment
import kz.garroro.core.ui.design_system.core_components.informer.view.DsInformer
import kz.garroro.core.ui.design_system.core_components.input.DsInputDefault
import kz.garroro.core.ui.design_system.core_components.input.input_sum.DsInputGroupSum
import kz.garroro.core.ui.design_system.core_components.input.input_sum.DsInputSum
import kz.garroro.core.ui.design_system.core_components.input.input_sum.DsNumericInput
import kz.garroro.core.ui.design_system.core_components.input.view.DsTextArea2
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar2
import kz.garroro.mobile.international_transfers.config.navigations.DsInternationalTransferFlow
import app.util2.AnalyticsKey

class InternationalTransferFragment : Fragment(), KoinOwner {

    /**
     * Holds the widgets found in onCreateView. It is null before that call and after
     * onDestroyView, which is why every use goes through binding?.
     */
    var binding: InternationalTransferBinding? = null
    /**
     * Uses the default synchronized lazy mode, so the provider runs at most once, on the first
     * read of value.
     */
    val lazyInit = lazy(TransferArgsProvider(this, 0))

    /**
     * LazyThreadSafetyMode.NONE skips locking. The view model is built on first access, and that
     * access must stay on one thread, or the factory could run twice.
     */
    val viewModel: TransfersViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        DispatchingLambda(0, this, LazyInitializer(this, 12), TransferArgsProvider(this, 1)) as () -> TransfersViewModel
    )

    /**
     * Nullable. The safe calls in onContactSelected turn a missing flow into null analytics fields
     * rather than an exception.
     */
    val flow: DsInternationalTransferFlow? by FlowDelegate(
        DsInternationalTransferFlow::class.java
    )

    /**
     * Satisfies KoinOwner by returning whatever ServiceLocator.getAnalyticsService gives.
     */
    override fun getKoin(): KoinScope {
        return ServiceLocator.getAnalyticsService()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false, so the view is not added to container here; the fragment
        // framework attaches the returned view itself.
        val rootView = inflater.inflate(2131559189, container, false)
        // Id of the view being looked up, reported when it is missing
        var id = 2131362106
        // Each lookup runs only if the one before it succeeded, and id is updated just before each
        // lookup, so on a miss it holds the id that failed. For example, if the button and layout
        // are found but the chip group is absent, id stays at the chip group's value and the
        // exception names that resource.
        val button: DsButton? = ViewFinder.findChildViewById(rootView, 2131362106)
        if (button != null) {
            id = 2131362253
            val layout: LinearLayout? = ViewFinder.findChildViewById(rootView, 2131362253)
            if (layout != null) {
                id = 2131362254
                val chipGroup: DsChipGroupDefault? = ViewFinder.findChildViewById(rootView, 2131362254)
                if (chipGroup != null) {
                    id = 2131362290
                    val composeView: ComposeView? = ViewFinder.findChildViewById(rootView, 2131362290)
                    if (composeView != null) {
                        id = 2131362411
                        // The two islands, the scroll view and the title are only checked for
                        // presence. They are not passed into the binding.
                        if (ViewFinder.findChildViewById<DsIsland>(rootView, 2131362411) != null) {
                            id = 2131362413
                            if (ViewFinder.findChildViewById<DsIsland>(rootView, 2131362413) != null) {
                                id = 2131362464
                                val payment: DsDropdownPayment? = ViewFinder.findChildViewById(rootView, 2131362464)
                                if (payment != null) {
                                    id = 2131362465
                                    val payment1: DsDropdownPayment? = ViewFinder.findChildViewById(rootView, 2131362465)
                                    if (payment1 != null) {
                                        id = 2131362470
                                        val buttonBar: DsButtonBar? = ViewFinder.findChildViewById(rootView, 2131362470)
                                        if (buttonBar != null) {
                                            id = 2131362486
                                            val informer: DsInformer? = ViewFinder.findChildViewById(rootView, 2131362486)
                                            if (informer != null) {
                                                id = 2131362950
                                                val inputSum: DsInputSum? = ViewFinder.findChildViewById(rootView, 2131362950)
                                                if (inputSum != null) {
                                                    id = 2131362953
                                                    val inputDefault: DsInputDefault? = ViewFinder.findChildViewById(rootView, 2131362953)
                                                    if (inputDefault != null) {
                                                        id = 2131362957
                                                        val inputGroupSum: DsInputGroupSum? =
                                                            ViewFinder.findChildViewById(rootView, 2131362957)
                                                        if (inputGroupSum != null) {
                                                            id = 2131363262
                                                            val navBar: DsNavBar2? = ViewFinder.findChildViewById(rootView, 2131363262)
                                                            if (navBar != null) {
                                                                id = 2131363658
                                                                if (ViewFinder.findChildViewById<NestedScrollView>(rootView, 2131363658)
                                                                    != null
                                                                ) {
                                                                    id = 2131363919
                                                                    val textArea: DsTextArea2? =
                                                                        ViewFinder.findChildViewById(rootView, 2131363919)
                                                                    if (textArea != null) {
                                                                        id = 2131363976
                                                                        if (ViewFinder.findChildViewById<DsTitle>(rootView, 2131363976)
                                                                            != null
                                                                        ) {
                                                                            // The cast is unchecked: if the inflated root is not
                                                                            // a ConstraintLayout, this throws ClassCastException
                                                                            // instead of the missing-view error.
                                                                            val root = rootView as ConstraintLayout
                                                                            this.binding = InternationalTransferBinding(
                                                                                root, button, layout, chipGroup,
                                                                                composeView, payment, payment1, buttonBar, informer,
                                                                                inputSum, inputDefault, inputGroupSum, navBar, textArea
                                                                            )
                                                                            return root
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
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the numeric id into
        // its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val state = Lifecycle.State.CREATED
        // This collector, the next one and the effects collector pass Lifecycle.State.CREATED. The
        // other four rely on the default state parameter of collectWhenStarted. Each handler gets
        // the fragment and its own integer.
        collectWhenStarted(viewModel.loadingOverlayFlow, state, InternationalTransferEventHandler(this, 10))
        collectWhenStarted(viewModel.targetStateFlow, state, InternationalTransferEventHandler(this, 11))
        collectWhenStarted(viewModel.selectedAccountFlow, block = InternationalTransferEventHandler(this, 12))
        collectWhenStarted(viewModel.amountStateFlow, block = InternationalTransferEventHandler(this, 13))
        collectWhenStarted(viewModel.feeStateFlow, block = InternationalTransferEventHandler(this, 14))
        collectWhenStarted(viewModel.tabStateFlow, block = InternationalTransferEventHandler(this, 15))
        collectWhenStarted(viewModel.balanceLabelStateFlow, block = InternationalTransferEventHandler(this, 16))
        collectWhenStarted(viewModel.effectsFlow, state, InternationalTransferEventHandler(this, 0))

        // Runs only while the binding exists, which holds whenever onCreateView returned normally.
        binding?.run {
            (chipGroup as DsChipGroupDefault).layoutPosition.value = ChipLayoutPosition.GRID

            val req_hint = getString(2131953207)
            val inputSum = (this.inputAmount as DsInputSum)

            inputSum.link = req_hint
            inputSum.hasHint = false

            val hint_messageBankTransfer = getString(2131953252)
            val textArea = (this.textAreaMessage as DsTextArea2)
            textArea.label = hint_messageBankTransfer
            // Caps the message text at 50 characters.
            textArea.maxLength = 50

            val actionType = ActionType.CAPTION_HELPER_LINK
            val inputGroupSum = (this.inputGroupSumAmount as DsInputGroupSum)
            inputGroupSum.helperType = actionType
            inputGroupSum.link = getString(2131953207)


            // Two listener instances, told apart by their integer, serve the link on the grouped
            // amount input and the link on the single amount input.
            val listener = TransferClickListener(this@InternationalTransferFragment, 0)
            inputGroupSum.setLinkOnClickListener(listener)
            val listener2 = TransferClickListener(this@InternationalTransferFragment, 1)
            inputSum.setLinkOnClickListener(listener2)

            (btnSubmit as DsButton).setClickAction(
                InternationalTransferEventHandler(this@InternationalTransferFragment, 4)
            )

            (inputDefault as DsInputDefault).setInputType(4096)
            // Auto-size the right amount field, capped at its current text size in sp
            val rightInput: DsNumericInput = inputGroupSum.rightInput
            rightInput.isAutoSizeEnabled = true
            rightInput.minTextSizeSp = rightInput.minTextSizeSp
            rightInput.getTextSize()
            // getTextSize returns pixels, so dividing by scaledDensity gives sp. For example, 48
            // px at a scaled density of 2.0 yields a 24 sp cap.
            rightInput.maxTextSizeSp =
                rightInput.getTextSize() / rightInput.getResources().getDisplayMetrics().scaledDensity

            // Re-measures the field after its auto-size bounds change.
            rightInput.updateMeasurePaint()
        }

        // Sent once per view creation, after every collector is registered and the widgets are
        // configured.
        viewModel.onIntent(Invoked.INSTANCE)

        // Listeners on childFragmentManager receive results set through this fragment's child
        // manager. Because this fragment is the lifecycle owner, results are delivered only while
        // it is at least STARTED. Registering the same key again replaces the earlier listener.
        childFragmentManager.setFragmentResultListener(
            "kz.garroro.mobile.international_transfers.presentation.views.backdrop.InternationalAccountSelectBackdrop#requestKey",
            this,
            TransferResultListener(this, 1)
        )
        childFragmentManager.setFragmentResultListener(
            "kz.garroro.mobile.international_transfers.presentation.views.backdrop.bank_select.BankSelectBackdrop#requestKey",
            this,
            TransferResultListener(this, 2)
        )

        val activityLoginFragment = InternationalTransferEventHandler(this, 1)
        // Three more result keys (the error alert, scan failure and unsupported camera) each get
        // their own handler through the FragmentResults helper, with this fragment as owner.
        FragmentResults.setResultListener(
            this,
            "kz.garroro.mobile.international_transfers.presentation.views#ErrorAlert",
            activityLoginFragment
        )

        val activityLoginFragment1 = InternationalTransferEventHandler(this, 2)
        FragmentResults.setResultListener(
            this,
            "scan_failed",
            activityLoginFragment1
        )
        val activityLoginFragment2 = InternationalTransferEventHandler(this, 3)
        FragmentResults.setResultListener(
            this,
            "camera_not_supported",
            activityLoginFragment2
        )

        // The text area listener assigned here is detached again in onDestroyView.
        binding?.let { s ->
            val handler = InternationalTransferEventHandler(this, 5)
            (s.textAreaMessage as DsTextArea2).onTextChangedListener = handler

            (s.inputDefault as DsInputDefault).editText?.addTextChangedListener(
                TextWatcherDispatcher(this, 2)
            )

            val activityLoginFragment3 = InternationalTransferEventHandler(this, 6)
            (s.chipGroup as DsChipGroupDefault).setOnItemClickListener(activityLoginFragment3)
        }

        val fm = parentFragmentManager
        val data = "kz.garroro.mobile.contacts.presentation.views.ContactsFragment#requestKey"
        // Uses parentFragmentManager, so it hears results posted to the manager that holds this
        // fragment, not to its children.
        fm.setFragmentResultListener(data, this, TransferResultListener(this, 0))

        val tag_requestKey = "kz.garroro.mobile.core_common.cardscan.view#CARD_SCAN_RESULT"
        val contactResultHandler = ContactResultHandler(this, 0)
        // Two scan-result keys are observed with this fragment as owner, each with a
        // ContactResultHandler carrying its own integer.
        CoroutineSuspendedMarker.observeResult(this, tag_requestKey, contactResultHandler)

        val tag_cardScanRequestKey = "kz.garroro.mobile.DsNfcScanCardBackdrop#NFC_CARD_SCANNER"
        val contactResultHandler2 = ContactResultHandler(this, 1)
        CoroutineSuspendedMarker.observeResult(this, tag_cardScanRequestKey, contactResultHandler2)
    }

    override fun onResume() {
        super.onResume()
        // Without a host fragment nothing happens. With one, its bottom view, if present, is set
        // to GONE before onChildResumed is called.
        val hostFragment = this.findParentHostFragment()
        if (hostFragment != null) {
            val bottom = hostFragment.getBottomView()
            if (bottom != null) {
                bottom.visibility = View.GONE
            }
            hostFragment.onChildResumed()
        }
    }

    override fun onDestroyView() {
        // Callbacks are detached before the binding is dropped, so the widgets stop calling into
        // handlers that hold this fragment.
        binding?.let { b ->
            (b.inputAmount as DsInputSum).onValueChangedCallback = null
            val inputGroupSum = b.inputGroupSumAmount as DsInputGroupSum
            inputGroupSum.leftNumericOnValueChangedCallback = null
            inputGroupSum.rightNumericOnValueChangedCallback = null
            (b.textAreaMessage as DsTextArea2).onTextChangedListener = null
        }
        binding = null
        // super runs last, after the local cleanup.
        super.onDestroyView()
    }

    fun onContactSelected(deepLink: String) {
        // Resolves ScanFactory from the Koin scope with no qualifier and no parameters; the cast
        // to ScanFactory is unchecked.
        val navigation = getKoinScope().get(
            ScanFactory::class,
            null,
            null
        ) as ScanFactory
        val d = navigation.createScanner(AppUtils.parseDeepLink(deepLink))
        // A null scanner means the deep link opens nothing.
        if (d != null) {
            // requireActivity throws IllegalStateException if the fragment is no longer attached
            // when this runs.
            val activity = this.requireActivity()
            val target = getCallerMode()
            // Both analytics fields become null when flow, or its target analytic data, is null.
            val analyticData = flow?.targetAnalyticData?.startedFrom
            val moduleName = flow?.moduleName
            MiniAppRoute.openRouteSimple(
                16,
                target,
                activity,
                TargetAnalyticData(startedFrom = analyticData, navigationItemId = moduleName),
                d,
                true
            )
        }
    }

    /**
     * The companion object is itself an AnalyticsKey instance, reachable through the class name.
     */
    companion object : AnalyticsKey()
}
