/*
 * Shows a transfer's result page as a bottom sheet built from its args: it binds the views, fills
 * a widget list, sets up the status island and action button, and logs an analytics event.
 * loadAndShowError picks one of two receipt fetchers using the redesign flag, suspends until the
 * fetch completes, and stacks the matching receipt fragment in the child fragment manager.
 * onReceiptResult handles what comes back from that fragment and then pops the stack.
 * onSubscriptionToggled applies a subscription change to the args and the widget rows, and logs
 * events. The same flag chooses both the receipt fragment and the result key listened on, so the
 * two must stay in step.
 */
package app.ui.transfers

import actions.DeferredFragmentAction
import app.flow.async.BaseActivity
import app.dispatch3.ActorContextKey
import actors.FragmentActor
import app.location4.LambdaDispatcher as AlertResultCallback
import alerts.applyError as fillFromError
import app.alert.AlertBuilder
import app.ui.dialog.ViewUtils.setAlertResultListener
import app.ui.dialog.ViewUtils.showAlert
import app.di4.ComponentHolder as AnalyticsComponents
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import actions.model.Failure as AsyncFailure
import actions.model.Result as AsyncResult
import actions.model.Success as AsyncSuccess
import basefragments.BaseArgsBottomSheet
import buttonclicks.ButtonLinkClickListener
import closeclicks.CloseClickListener
import app.user.session.ContinuationResumer as ResumeCallback
import common.mapWithEntry
import app.flow.base.BaseFlow as Flow
import app.flow.base.FlowDelegate
import flowowners.FlowOwner
import fragments.getCallerMode
import fragments.findScreenHost
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.DsTitle
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.button.DsButtonBar
import kz.garroro.core.ui.design_system.core_components.carousel.view.DsCarousel
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar
import kz.garroro.core_domain.models.async.AsyncException
import analytics4.BaseAnalyticsLogger as EventLogger
import analytics9.TargetAnalyticData as StartedFrom
import presenters.ActorPresenter
import app.lifecycle2.findHostStore as findProgressHost
import app.sheet.FragmentLoadingHelper.Companion.hideLoading as hideProgress
import app.timestamp.TimestampedText as RateAppRequest
import app.config5.AppReviewManager as RateAppLauncher
import app.chat.model2.AppUtils as BillReceiptRequests
import helpers.UiHelpers as RedesignReceiptRequests
import app.transfers.history.HistoryHelper as TransferBillDialog
import app.analytics13.TransferScreens as TransfersReceiptRedesignDialog
import app.transfer8.RepeatTransfer as OpenReceiptResult
import receiptresults.ReceiptErrorResult
import app.cards.SubscriptionResult
import app.model.currency.TransfersRouter as ReceiptScreenFactory
import transferanalytics.TransferAnalyticsLogger as ScreenEventLogger
import app.analytics13.AwsAnalytics as SessionStore
import app.transfer7.TransferWidgetButtonModel as ActionsWidget
import app.transfer.model3.TransferReceiptData as BillReceipt
import app.transfer.model3.TransferHistoryDetailsBackdrop as HistoryRedesignReceipt
import app.transfer.model3.TransferHistoryDetails as RedesignReceipt
import app.transfer7.TransferSubscriptionModel as SubscriptionWidget
import app.transfer7.TransferTransactionData as ThankYouPageArgs
import app.transfer.model3.TransferHistoryDetailsReceipt as TransferRedesignReceipt
import app.analytics2.AnalyticsTracker as EventTracker
import app.transfers.analytics.TransferAnalyticsEvent
import app.transfers.history.HistoryDetailsBackdropDialog as TransfersHistoryDetailsItemBackdrop
import app.model16.TransferAnalyticsData as TransferDetails
import viewbindings.MergedViewBinding
import app.core2.ViewFinder.Companion.findChildViewById
import transfer.refund.ui.StatusPageAdapter as ThankYouWidgetsAdapter
import widgetupdates.WidgetPayload
import widgetupdates.WidgetUpdates

/**
 * Subclasses supply the transfer's analytics data through getTransferDetails; this class handles
 * the view lifecycle, receipts and subscriptions.
 */
abstract class AbstractTransferBillDialog :
    BaseArgsBottomSheet<ThankYouPageArgs>(),
    FlowOwner, markers.MarkerInterface {

    /**
     * Nullable, so every use goes through a safe call; with no flow, the logging through
     * flow.logger is skipped and a null miniAppName is passed to the receipt fragments.
     */
    override val flow: Flow? by FlowDelegate(Flow::class.java)
    /**
     * Each lazy's value is read through a cast (0 to RateAppLauncher, 1 to ThankYouWidgetsAdapter,
     * 2 to Boolean); a provider value of another type throws ClassCastException at first use.
     */
    val viewedStoreLazy = lazy(TransferFragmentProvider(this, 0))
    val widgetAdapterLazy = lazy(TransferFragmentProvider(this, 1))
    val isReceiptRedesignLazy = lazy(TransferFragmentProvider(this, 2))
    /**
     * Reads the same flag that loadAndShowError and onCreateView use to choose between the
     * redesigned and older receipt paths.
     */
    val shouldShowReceipt: Boolean
        get() = isReceiptRedesignLazy.value as Boolean

    /**
     * Set in onCreateView and cleared in onDestroyView, so outside the view's lifetime it is null;
     * every use goes through binding?.let.
     */
    var binding: MergedViewBinding? = null
    /**
     * Set on a successful toggle from the SubscriptionResult, or null when the result is not one;
     * saved and restored under SAVED_SUBSCRIPTION_ID.
     */
    var subscriptionId: String? = null
    /**
     * Created fresh from actor on each onCreateView.
     */
    var presenter: ActorPresenter? = null
    /**
     * Set in onCreateView; updateSubscriptionWidgets reads it to push row updates.
     */
    var recyclerView: RecyclerView? = null

    /**
     * May return null; the category and isOms values in logged events then become null.
     */
    abstract fun getTransferDetails(): TransferDetails?

    /** The transfer's analytics data ([getTransferDetails], which the process and flow dialogs give). */
    val cardInterface: TransferDetails?
        get() = getTransferDetails()

    /**
     * Switches to Main because both show methods commit fragment transactions. An AsyncException
     * from the suspended fetch is caught, logged with its code and message, and shown as an alert.
     * Other exceptions propagate to the caller.
     */
    suspend fun loadAndShowError(operationId: String?) {
        try {
            withContext(Dispatchers.Main) {
                if (isReceiptRedesignLazy.value as Boolean) {
                    showReceiptDialog(operationId)
                } else {
                    showBillDialog(operationId)
                }
            }
        } catch (exception: AsyncException) {
            // The flow is read once, so the logged event and the later alert refer to the same
            // lookup.
            val currentFlow = flow
            val error = exception.error
            currentFlow?.logger?.onResult(
                TransferAnalyticsEvent(
                    cardInterface,
                    error.code,
                    error.message,
                    "transfers_checkout_transfer_completed",
                    null
                )
            )
            // The alert uses "alert_request_key", the key onCreate registers a result listener
            // for.
            val builder = AlertBuilder()
            builder.fillFromError(error, requireContext(), true)
            showAlert(builder.build("alert_request_key"), childFragmentManager)
        }
    }

    /**
     * Bridges the observable request into a coroutine. A result that is already present resumes at
     * once: data on success, or an AsyncException on failure. Otherwise the method observes the
     * request using the ActorContextKey element of the coroutine context. The !! means the
     * caller's context must carry that element, or a NullPointerException is thrown.
     */
    suspend fun showBillDialog(operationId: String?) {
        val request = BillReceiptRequests.fetchTransferReceipt(operationId)
        val receipt = suspendCoroutine<Any?> { continuation ->
            when (val current = request.getResult()) {
                is AsyncSuccess -> continuation.resume(current.data)
                is AsyncFailure -> continuation.resumeWithException(AsyncException(current.error))
                else -> request.observe(continuation.context[ActorContextKey]!!, ResumeCallback(continuation, 22))
            }
        } as BillReceipt

        // The fragment is added with no tag; the back stack entry is named TRANSACTION_TAG so that
        // onReceiptResult can pop back to it.
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(TransferBillDialog.createReceiptDialog(receipt, flow?.miniAppName), null)
        transaction.addToBackStack(TRANSACTION_TAG)
        transaction.commit()
    }

    /**
     * Uses the same suspend bridge as showBillDialog, but with the redesigned request, and casts
     * the result to RedesignReceipt.
     */
    suspend fun showReceiptDialog(operationId: String?) {
        val request = RedesignReceiptRequests.requestTransferReceipt(operationId)
        val receipt = suspendCoroutine<Any?> { continuation ->
            when (val current = request.getResult()) {
                is AsyncSuccess -> continuation.resume(current.data)
                is AsyncFailure -> continuation.resumeWithException(AsyncException(current.error))
                else -> request.observe(continuation.context[ActorContextKey]!!, ResumeCallback(continuation, 23))
            }
        } as RedesignReceipt

        val transaction = childFragmentManager.beginTransaction()
        // The receipt subtype decides which fragment opens and which back stack name is recorded.
        when (receipt) {
            is TransferRedesignReceipt -> {
                transaction.add(TransfersReceiptRedesignDialog.createReceiptDialog(receipt, flow?.miniAppName), null)
                transaction.addToBackStack("AbstractTransfersReceiptRedesignDialog#transactionTag")
            }

            is HistoryRedesignReceipt -> {
                transaction.add(TransfersHistoryDetailsItemBackdrop.newInstance(receipt, flow?.miniAppName), null)
                transaction.addToBackStack("kz.garroro.mobile.transfers.TransfersHistoryDetailsItemBackdrop#transactionTag")
            }
        }
        transaction.commit()
    }

    /**
     * Hides any progress first. On success, it stores the new subscription id in args, calls
     * onToggle(isEnabled) and refreshes the subscription rows. On failure, it reverts the toggle
     * and shows an alert. Example: isEnabled = true with an AsyncFailure calls onToggle(false).
     */
    fun onSubscriptionToggled(
        existingSubscriptionId: String? = null,
        onToggle: (Boolean) -> Unit,
        isEnabled: Boolean,
        result: AsyncResult<*>
    ) {
        findProgressHost()?.let { hideProgress(it) }
        when (result) {
            is AsyncSuccess -> {
                // Only SubscriptionWidget entries are copied with the new id; all other widgets
                // keep their identity. A data value that is not a SubscriptionResult gives a null
                // id.
                val widgets = args.widgets.map { widget ->
                    if (widget is SubscriptionWidget) {
                        val value = result.data
                        subscriptionId = (value as? SubscriptionResult)?.subscriptionId
                        widget.copy(
                            data = widget.data.copy(
                                subscriptionId = (value as? SubscriptionResult)?.subscriptionId
                            )
                        )
                    } else {
                        widget
                    }
                }
                // The args must be replaced before updateSubscriptionWidgets runs, because it
                // reads args.widgets and would otherwise push the old id.
                withArgs(args.copy(widgets = widgets))
                onToggle(isEnabled)
                updateSubscriptionWidgets()
                // An existing id means the toggle removed a subscription; without one it created a
                // subscription. Chosen: the removed/created events are TransferAnalyticsEvent 20/16 (transfers_frequent_remove_template /
                // transfers_add_to_frequent), what the receipt dialog DomesticTransferFragment logs through the same logger and screen.
                if (existingSubscriptionId != null) {
                    // Each branch builds a new ScreenEventLogger from the component's
                    // analyticsWrapper and awsManager, with the screen set to "transfers_typ". The
                    // casts throw if the component holds other types.
                    val component = AnalyticsComponents.get()
                    val sessionComponent = AnalyticsComponents.get()
                    val source = StartedFrom(screenName = "transfers_typ")
                    val tracker = component.analyticsWrapper as EventTracker
                    val sessionStore = sessionComponent.awsManager as SessionStore
                    val logger: EventLogger = ScreenEventLogger(tracker, sessionStore, source)
                    logger.log(TransferAnalyticsEvent(cardInterface?.transferCategory, 20, 0))
                } else {
                    val component = AnalyticsComponents.get()
                    val sessionComponent = AnalyticsComponents.get()
                    val source = StartedFrom(screenName = "transfers_typ")
                    val tracker = component.analyticsWrapper as EventTracker
                    val sessionStore = sessionComponent.awsManager as SessionStore
                    val logger: EventLogger = ScreenEventLogger(tracker, sessionStore, source)
                    logger.log(TransferAnalyticsEvent(cardInterface?.transferCategory, 16, 0))
                }
            }

            is AsyncFailure -> {
                // Flips the toggle back so the control again matches the unchanged subscription
                // state.
                onToggle(!isEnabled)
                val builder = AlertBuilder()
                val error = result.error
                builder.fillFromError(error, requireContext(), true)
                showAlert(builder.build("alert_request_key"), childFragmentManager)
                // On failure with an existing id, the same remove event is logged as on success.
                // Without an id, the failure's code and message go through the flow logger
                // instead.
                if (existingSubscriptionId != null) {
                    val component = AnalyticsComponents.get()
                    val sessionComponent = AnalyticsComponents.get()
                    val source = StartedFrom(screenName = "transfers_typ")
                    val tracker = component.analyticsWrapper as EventTracker
                    val sessionStore = sessionComponent.awsManager as SessionStore
                    val logger: EventLogger = ScreenEventLogger(tracker, sessionStore, source)
                    logger.log(TransferAnalyticsEvent(cardInterface?.transferCategory, 20, 0))
                } else {
                    flow?.logger?.onResult(
                        TransferAnalyticsEvent(
                            cardInterface,
                            result.error.code,
                            result.error.message,
                            "transfers_checkout_transfer_completed",
                            null
                        )
                    )
                }
            }
        }
    }

    /**
     * Registers the listener for "alert_request_key", so results from alerts shown by
     * loadAndShowError and onSubscriptionToggled reach AlertResultCallback.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAlertResultListener(this, "alert_request_key", AlertResultCallback(this, 16))
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        presenter = ActorPresenter(actor)

        // Inflates without attaching, then looks up the required views in a fixed order. Before
        // each lookup, missingViewId is set to the id about to be checked, so a null lookup stops
        // the chain with that id still recorded. For example, if the button is found but the
        // ConstraintLayout is not, missingViewId holds the ConstraintLayout's id.
        val cardRootView = inflater.inflate(2131558599, container, false)
        var missingViewId = 2131362088
        var inflatedBinding: MergedViewBinding? = null
        val button = findChildViewById(cardRootView, 2131362088) as DsButton?
        if (button != null) {
            missingViewId = 2131362306
            val contentLayout = findChildViewById(cardRootView, 2131362306) as ConstraintLayout?
            if (contentLayout != null) {
                missingViewId = 2131362470
                if ((findChildViewById(cardRootView, 2131362470) as DsButtonBar?) != null) {
                    missingViewId = 2131362523
                    if ((findChildViewById(cardRootView, 2131362523) as DsCarousel?) != null) {
                        missingViewId = 2131362496
                        if ((findChildViewById(cardRootView, 2131362496) as DsIsland?) != null) {
                            missingViewId = 2131362497
                            val island = findChildViewById(cardRootView, 2131362497) as DsIsland?
                            if (island != null) {
                                missingViewId = 2131362504
                                val navBar = findChildViewById(cardRootView, 2131362504) as DsNavBar?
                                if (navBar != null) {
                                    missingViewId = 2131362512
                                    if ((findChildViewById(cardRootView, 2131362512) as DsTitle?) != null) {
                                        missingViewId = 2131363278
                                        if ((findChildViewById(cardRootView, 2131363278) as NestedScrollView?) != null) {
                                            missingViewId = 2131363564
                                            val listView = findChildViewById(cardRootView, 2131363564) as RecyclerView?
                                            if (listView != null) {
                                                // Only the root and five found views go into the
                                                // binding; the button bar, carousel, first island,
                                                // title and scroll view are only checked for
                                                // presence.
                                                inflatedBinding = MergedViewBinding(
                                                    cardRootView as ConstraintLayout,
                                                    button,
                                                    contentLayout,
                                                    island,
                                                    navBar,
                                                    listView,
                                                    9
                                                )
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
        // The thrown message names the resource of the view whose lookup failed.
        if (inflatedBinding == null) {
            throw NullPointerException(
                "Missing required view with ID: " + cardRootView.resources.getResourceName(missingViewId)
            )
        }
        binding = inflatedBinding

        // The review prompt is only shown when the launcher allows the timestamped "transfers"
        // request and the host activity is a BaseActivity; otherwise it is silently skipped.
        args.appReviewAlert?.let { rateApp ->
            val eventId = rateApp.timestamp
            val request = RateAppRequest(eventId, "transfers")

            if ((viewedStoreLazy.value as RateAppLauncher).canShow(request)) {
                (requireActivity() as? BaseActivity)?.let { activity ->
                    (viewedStoreLazy.value as RateAppLauncher).show(activity, request)
                }
            }
        }

        // The list gets a vertical LinearLayoutManager, then the adapter receives both the widgets
        // and the action status.
        val list = binding?.list as RecyclerView?
        recyclerView = list
        list?.layoutManager = LinearLayoutManager(context)

        recyclerView?.adapter = widgetAdapterLazy.value as ThankYouWidgetsAdapter?
        (widgetAdapterLazy.value as ThankYouWidgetsAdapter?)?.submitWidgets(args.widgets)
        (widgetAdapterLazy.value as ThankYouWidgetsAdapter?)?.updateActionStatus(args.actionStatus)

        // These action statuses show the status island and pin the list to the content layout
        val ordinal = args.actionStatus.ordinal
        // These are enum ordinals, so reordering the enum's constants changes which statuses
        // match.
        if (ordinal == 3 || ordinal == 5 || ordinal == 7) {
            binding?.let { (it.island as DsIsland).isVisible = true }
            binding?.let {
                (it.list as RecyclerView).updateLayoutParams<ConstraintLayout.LayoutParams> {
                    // Pins the list's top and bottom to the content layout's id.
                    binding?.let { current ->
                        val anchor = current.contentLayout as ConstraintLayout
                        topToTop = anchor.id
                        bottomToBottom = anchor.id
                    }
                }
            }
        }

        // Any ActionsWidget in the args hides the action button; its listener and label below are
        // still set.
        val isFprRequired = args.widgets.firstOrNull { it is ActionsWidget } != null

        if (isFprRequired) {
            binding?.let { (it.actionButton as DsButton).isVisible = false }
        }

        // A non-blank url makes the button open a link; a null or blank url makes it close the
        // sheet. A blank label leaves the layout's text in place.
        args.button?.let { fpr ->
            val url = fpr.url
            if (!url.isNullOrBlank()) {
                binding?.let {
                    (it.actionButton as DsButton).setOnClickListener(ButtonLinkClickListener(18, this, fpr))
                }
            } else {
                binding?.let {
                    (it.actionButton as DsButton).setOnClickListener(CloseClickListener(this, 14))
                }
            }

            val buttonLabel = fpr.label
            if (!buttonLabel.isNullOrBlank()) {
                binding?.let { (it.actionButton as DsButton).setText(buttonLabel) }
            }
        }

        // With no transfer details, cardInterface?.isOms.toString() yields "null", which is passed
        // as that value.
        val event = TransferAnalyticsEvent(args.actionStatus, cardInterface?.isOms.toString())
        val params = mapWithEntry("transfer_category", cardInterface?.transferCategory, args.analyticsData)
        event.parameters.putAll(params)
        flow?.logger?.onResult(event)

        // The listener key must match the one used by the dialog that was opened, so it follows
        // the same redesign flag as loadAndShowError.
        if ((isReceiptRedesignLazy.value as Boolean).not()) {
            // Registered with this fragment as the lifecycle owner, so the listener is removed
            // when the fragment is destroyed.
            childFragmentManager.setFragmentResultListener(
                TRANSFER_REQUEST_KEY,
                this,
                TransferDialogResultListener(this, 0)
            )
        } else {
            childFragmentManager.setFragmentResultListener(
                "AbstractTransfersReceiptRedesignDialog#requestKey",
                this,
                TransferDialogResultListener(this, 1)
            )
        }

        // Returns the binding's root, which is the inflated view cast to ConstraintLayout.
        return binding?.root as ConstraintLayout?
    }

    /**
     * Dropping the binding stops it from holding views after they are destroyed; later
     * binding?.let blocks become no-ops.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The screen host is notified before the base resume runs.
     */
    final override fun onResume() {
        findScreenHost(this)?.onChildResumed()
        super.onResume()
    }

    /**
     * Pairs with onViewStateRestored, which reads the id back under the same key.
     */
    final override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(SAVED_SUBSCRIPTION_ID, subscriptionId)
    }

    override fun onBackPressedOverride(): Boolean {
        return false
    }

    /**
     * When args.title is null, a string resource is used as the nav bar title.
     */
    final override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->
            val title = (args.title ?: getString(2131953142))
            (binding.navBar as DsNavBar).setTitle(title)
        }
    }

    /**
     * A null bundle sets subscriptionId to null.
     */
    final override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        subscriptionId = savedInstanceState?.getString(SAVED_SUBSCRIPTION_ID)
    }

    /**
     * Open hook whose default does nothing.
     */
    open fun onAdditionalAction() {
        // No Implementation
    }

    /**
     * An OpenReceiptResult parses its launchUrl and builds a route from the transfer details with
     * the result's analyticsData copied in. The route is opened only when baseActivity is present.
     * A ReceiptErrorResult is posted to the actor as a deferred action. In every case, the back
     * stack is then popped with flag 1 (POP_BACK_STACK_INCLUSIVE), which also removes the
     * TRANSACTION_TAG entry.
     */
    fun onReceiptResult(result: Any?) {
        // Chosen: the open result is the RepeatTransfer(launchUrl, analyticsData) that ReceiptEventHandler sends under the
        // key listened on here, read as HistoryListFragment.openCardDetails and the older ThankYouPageFragment read it.
        if (result is OpenReceiptResult) {
            val baseActivity = baseActivity
            if (baseActivity != null) {
                val request = BillReceiptRequests.parseDeepLink(result.launchUrl)
                // With no transfer details, the route is built with null details.
                val details = cardInterface
                val screen = ReceiptScreenFactory.buildRoute(
                    request,
                    details?.copy(analyticsData = result.analyticsData)
                )
                val navigator = getCallerMode()
                screen.open(
                    baseActivity,
                    false,
                    navigator,
                    startedFrom.copy(startedFrom = "transfers_typ", innerSource = "transfers_receipt"),
                    null
                )
            }
        } else if (result is ReceiptErrorResult) {
            (actor as FragmentActor).postTask(DeferredFragmentAction(27, this, result))
        }
        childFragmentManager.popBackStack(TRANSACTION_TAG, 1)
    }

    /**
     * Sends a SUBSCRIPTION payload to the list for each SubscriptionWidget in args. It does
     * nothing when recyclerView is null.
     */
    fun updateSubscriptionWidgets() {
        args.widgets.forEach { widget ->
            if (widget is SubscriptionWidget) {
                recyclerView?.let { recycler ->
                    WidgetUpdates.updater.update(recycler, WidgetPayload.SUBSCRIPTION, WidgetUpdateAction(widget, 0))
                }
            }
        }
    }

    companion object {
        /**
         * Key under which subscriptionId is saved and restored.
         */
        private val SAVED_SUBSCRIPTION_ID =
            "kz.garroro.mobile.ThankYouPageRedesignFragment#SubcriptionId"
        /**
         * Result key listened on when the redesign flag is false.
         */
        private val TRANSFER_REQUEST_KEY =
            "kz.garroro.mobile.modules.transfers.views.AbstractTransferBillDialog#requestKey"
        /**
         * Back stack name recorded by showBillDialog and popped by onReceiptResult.
         */
        private val TRANSACTION_TAG =
            "kz.garroro.mobile.modules.transfers.views.AbstractTransferBillDialog#transactionTag"
    }
}
