/*
 * Shows a transfer's result screen: a web page loaded from a built service URL, plus native
 * receipt-info, status and subscription widgets filled from the TransferTransactionData passed in
 * the arguments. onCreate reads that transaction, onCreateView inflates the binding and sets up
 * the widgets, the bottom button, the review prompt and the status analytics event, and
 * onViewCreated then loads the page or shows an empty state. Widget callbacks come back through
 * the CounterActions methods: a "receiptInfo" navigation loads a receipt into a dialog, and the
 * subscription switch adds or removes a transfer subscription through TransferSubscriptionApi. The
 * binding is shared by these callbacks and is null after onDestroyView, so reads of it use safe
 * calls.
 */
package app.receipt

import fragments.findParentHostFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.CompoundButton
import android.widget.LinearLayout
import app.analytics14.AnalyticsEvent
import app.analytics6.ActionType
import app.analytics6.WidgetsAnalyticsParams
import analytics9.TargetAnalyticData
import app.banners.ReceiptInfoItem
import app.banners.SubscriptionItem
import app.banners.TypStatusItem
import app.webscroll.BaseWebPageFragment
import app.carousel.CounterActions
import app.collections.AnalyticsMaps
import app.config5.AppReviewManager
import miniapp.core.ScanFactory as ScannerHolder
import app.kid.AlertDialogBuilder as AsyncErrorDialog
import app.flow.async.BaseActivity
import app.flow.base.FlowDelegate
import androidx.fragment.app.setFragmentResultListener
import app.lanlerex.DiContainer
import app.lanlerex.KoinOwner
import app.lanlerex.get
import deeplink.DeepLinks as LinkUtils
import app.miniapp4.ServiceLocator
import app.receipt.databinding.TransfersWebTypBinding
import app.receipt.AbstractTransfersReceiptRedesignDialog
import app.receipt.dialogs.ReceiptDialogResultListener
import app.async.await
import app.review.ReviewRequest
import app.auth.session.SwitchLambda // its kind 11 is the add-subscription result handler over (model, this fragment as TransfersTypFragment)
import app.dispatch5.LambdaDispatcher
import actions.model.Result
import app.subscriptions.SubscriptionCheckState
import app.executors.UiHelpers
import app.transfer.subscription.TransferSubscriptionApi
import com.bumptech.glide.mapCardStatusItem
import com.bumptech.glide.mapNotificationsToItems
import app.transfer6.TransferRequests
import app.transfer7.TransferSubscriptionModel
import app.transfer7.TransferTransactionData
import app.transfer7.TransferWidgetButtonModel
import app.transfer.model3.TransferReceiptData
import app.transfers.ui3.ClickHandler
import app.ui.listeners2.ActionClickListener
import kk.FlowUtils
import keyboard.hideKeyboard
import extensions.show as showContent
import app.web.listeners.WebTypPageListener
import app.stories.model.StoriesData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kz.garroro.core.ui.design_system.core_components.DsResultBanner
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.common_webview.WebPageView3
import kz.garroro.mobile.international_transfers.config.navigations.DsInternationalTransferFlow

class TransfersWebTypFragment : BaseWebPageFragment(), CounterActions, CompoundButton.OnCheckedChangeListener, KoinOwner {

    /**
     * Resolved through FlowDelegate and nullable; every flow call below is skipped when no flow is
     * found.
     */
    override val flow: DsInternationalTransferFlow? by FlowDelegate(DsInternationalTransferFlow::class.java)

    private var binding: TransfersWebTypBinding? = null

    /**
     * Lazy because requireContext only works once the fragment is attached; its first use is in
     * onCreateView.
     */
    private val featureChecker by lazy { AppReviewManager(requireContext()) }

    /**
     * Read from the arguments in onCreate; when it is null there is no title override, no widgets,
     * no button setup, no analytics event and no subscription call.
     */
    var transactionResponse: TransferTransactionData? = null
    /**
     * Created in onCreateView with actor; until then it is null and onCheckedChanged sends no
     * request.
     */
    private var statusInteractor: TransferSubscriptionApi? = null
    /**
     * Only written when state is restored, and written out again in onSaveInstanceState.
     */
    private var subscriptionId: String? = null

    companion object {
        private const val TRANSFER_TYPE_PARAM = "transfersTyp"
        private const val TRANSFER_RESULT_EXTRA = "TransfersWebTypRedesignFragment#transactionResponse"
        private const val SAVE_SUBCRIPTION_ID = "kz.garroro.mobile.WebThankYouPageFragment#SubcriptionId"
    }

    /**
     * Always consumes the back press by returning true, even when flow is null and no navigation
     * happens.
     */
    override fun onBackPressedOverride(): Boolean {
        flow?.onBackToMainTransfers("transfers_typ")
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        transactionResponse = arguments?.getParcelable(TRANSFER_RESULT_EXTRA)
        // Registers a listener for "alert_request_key" that ignores every result it receives.
        setFragmentResultListener("alert_request_key") { _, _ -> }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base class's returned view is discarded; its setup still runs, but the fragment
        // returns its own binding root instead.
        super.onCreateView(
            inflater,
            container,
            savedInstanceState
        )

        // A new interactor is built on each view creation, bound to actor.
        statusInteractor = TransferSubscriptionApi(actor)
        binding = TransfersWebTypBinding.inflate(inflater, container, false)

        // The review prompt runs only when the transaction carries appReviewAlert and the manager
        // accepts a request built from its timestamp and the "transfers" tag; if the activity is
        // not a BaseActivity, nothing is shown.
        transactionResponse?.appReviewAlert?.let { analyticsData ->
            val reviewRequest = ReviewRequest(analyticsData.timestamp, "transfers")
            if (featureChecker.shouldRequestReview(reviewRequest)) {
                (requireActivity() as? BaseActivity)?.let { activity ->
                    featureChecker.requestReview(activity, reviewRequest)
                }
            }
        }

        binding?.apply {
            // Falls back to the status string resource when the transaction has no title.
            val title = transactionResponse?.title ?: getString(R.string.transfersTransferStatus)
            navBar.setTitle(title)

            // Each mapped item shows the view for its type and other item types are ignored; two
            // items of the same type both call setData on one view, so the later one wins.
            transactionResponse?.widgets?.let { widgets ->
                for (widget in widgets.mapNotificationsToItems()) {
                    when (widget) {
                        is ReceiptInfoItem -> {
                            receiptInfoWidget.showContent()
                            receiptInfoWidget.setData(widget.data)
                            receiptInfoWidget.setListener(this@TransfersWebTypFragment)
                            // Only the receipt-info view is added to scrollableViews.
                            scrollableViews.add(receiptInfoWidget)
                        }

                        is TypStatusItem -> {
                            typStatusWidget.showContent()
                            typStatusWidget.setData(widget.data)
                        }

                        is SubscriptionItem -> {
                            subscriptionNotificationWidget.showContent()
                            subscriptionNotificationWidget.setData(widget.data)
                            subscriptionNotificationWidget.setListener(this@TransfersWebTypFragment)
                        }
                    }
                }
            }
            // If any widget is a TransferWidgetButtonModel, the keyboard is hidden through the
            // button view; the found item itself is not used.
            transactionResponse?.widgets
                ?.find { it is TransferWidgetButtonModel }
                ?.let { btnBackToTransfers.hideKeyboard() }

            // A null or blank url gives the flow-handled ClickHandler; otherwise the whole button
            // model goes to the listener.
            transactionResponse?.button?.let { buttonModel ->
                btnBackToTransfers.setOnClickListener(
                    if (buttonModel.url.isNullOrBlank()) {
                        // Kind 22 is chosen (the call gave none): the branch whose call, the flow's
                        // onBackToMainTransfers("transfers_typ"), this fragment's flow has.
                        ClickHandler(
                            this@TransfersWebTypFragment, 22
                        )
                    } else {
                        // Kind 24 gets this fragment and the button model, so the non-blank url
                        // goes with it.
                        ActionClickListener(
                            24, this@TransfersWebTypFragment,
                            buttonModel
                        )
                    }
                )

                // Only a non-blank label replaces the button text; null or blank keeps the
                // layout's text.
                buttonModel.label?.let {
                    if (it.isNotBlank()) {
                        btnBackToTransfers.text = it
                    }
                }
            }
            // The event is logged only when actionStatus is present; if flow or its analytics data
            // is null, cardName.toString() yields the string "null".
            transactionResponse?.actionStatus
                ?.let { status ->

                    AnalyticsEvent(
                        status,
                        flow?.transferAnalyticsData?.cardName.toString()
                    ).apply {
                        // putAllValues gets null when the transaction has no analyticsData;
                        // otherwise it gets that data with a "transfer_category" entry taken from
                        // the flow.
                        parameters.putAllValues(
                            transactionResponse?.analyticsData?.let {
                                AnalyticsMaps.withEntry(
                                    "transfer_category",
                                    flow?.transferAnalyticsData?.transferCategory,
                                    it
                                )
                            }
                        )
                        flow?.logger?.log(this)
                    }
                }

            // Results from the receipt dialog under this request key go to
            // ReceiptDialogResultListener, tied to this fragment's lifecycle; the listener is
            // registered again on each view creation.
            childFragmentManager.setFragmentResultListener(
                "AbstractTransfersReceiptRedesignDialog#requestKey",
                this@TransfersWebTypFragment,
                ReceiptDialogResultListener(this@TransfersWebTypFragment)
            )
        }

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The web view is set up with its page listener before any URL is loaded into it.
        setupWebView(WebTypPageListener(this))
        // When buildRedesignServiceUrl returns null, nothing is loaded and trackAndShare is not
        // called; the empty state is shown instead.
        val url = buildRedesignServiceUrl(TRANSFER_TYPE_PARAM, true)
        if (url != null) {
            getWebPageView()?.loadUrl(LinkUtils.parse(url))
            trackAndShare()
        } else {
            fallbackToEmptyState()
        }
    }

    override fun onResume() {
        super.onResume()

        // On every resume, the parent host fragment is told, if there is one.
        this.findParentHostFragment()?.onChildResumed()

        binding?.navBar?.showContent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so views are not kept past the view's lifetime; later calls through
        // binding then do nothing.
        binding = null
    }

    override fun onSaveInstanceState(state: Bundle) {
        state.apply {
            // Saves subscriptionId under its own key; a null id is stored as null.
            putString(SAVE_SUBCRIPTION_ID, subscriptionId)
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // With no saved state this sets subscriptionId to null, replacing any earlier value.
        subscriptionId = savedInstanceState?.getString(SAVE_SUBCRIPTION_ID)
    }

    /**
     * These hooks give the base class views from the binding and return null once the view is
     * destroyed.
     */
    override fun getComposeHost(): LinearLayout? = binding?.scrollContent

    override fun getScrollContainer(): LinearLayout? = binding?.buttonsContainer

    override fun getWebPageView(): WebPageView3? = binding?.webPageView

    /**
     * Web submissions are opened through openExternalUrl, so a URL with no matching scanner does
     * nothing.
     */
    override fun onSubmit(launchUrl: String) {
        openExternalUrl(launchUrl)
    }

    override fun showError(event: StoriesData?) {
    }

    override fun navigateTo(
        code: String,
        value: String?
    ) {
        // Only the "receiptInfo" code is handled, with value passed as the transaction id; the
        // request runs in baseActivity's launch and is skipped when baseActivity is null.
        if (code == "receiptInfo") {
            baseActivity?.launch { requestStatus(value) }
        }
    }

    override fun openScreen(
        action: Class<*>,
        key: String,
        data: Long?
    ) {
        // ScreenTracker stood nowhere: chosen as the no-op the first commit's other CounterActions.openScreen (QrScanPcmWidget, AdWidget) call.
        UiHelpers.checkWidgetType(action, key)
    }

    /**
     * Takes the main, divider and footer containers out of accessibility focus, then sends focus
     * events to the status widget and its banner.
     */
    override fun disableAccessibilityFocus() {
        super.disableAccessibilityFocus()

        binding
            ?.apply {
                viewMain.run {
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    isFocusableInTouchMode = false
                }
                divider.run {
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    isFocusableInTouchMode = false
                }
                footer.run {
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    isFocusableInTouchMode = false
                }
                typStatusWidget.run {
                    sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                    (binding.second as DsResultBanner).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                }
            }
    }

    /**
     * Awaits the receipt and shows the dialog on the main dispatcher; only AsyncException is
     * caught.
     */
    suspend fun requestStatus(trnId: String?) {
        try {
            val receipt = TransferRequests.RECEIPT.loadReceiptUrl(trnId).await()

            withContext(Dispatchers.Main) {
                ShowReceiptDialogAction(this@TransfersWebTypFragment, receipt as TransferReceiptData).show()
            }
        } catch (e: AsyncException) {
            val error = e.error
            flow?.logger?.log(
                AnalyticsEvent(
                    flow?.transferAnalyticsData,
                    error.code,
                    error.title
                )
            )
            // requireContext needs the fragment to still be attached when the error comes back.
            AsyncErrorDialog(error).show(requireContext())
        }
    }

    /**
     * Supplies the DI container that KoinOwner lookups use, here the one from
     * ServiceLocator.getAnalyticsService().
     */
    override fun getKoin(): DiContainer = ServiceLocator.getAnalyticsService()

    override fun onResult(
        type: ActionType,
        params: WidgetsAnalyticsParams,
        data: Any?
    ) {

    }

    /**
     * Every subscription item is first shown as LOADING, then the switch state picks add or
     * delete.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        transactionResponse?.widgets?.let { widgets ->
            for (widget in widgets.mapNotificationsToItems()) {
                if (widget is SubscriptionItem) {
                    binding?.subscriptionNotificationWidget?.setData(
                        widget.data.copy(checkState = SubscriptionCheckState.LOADING)
                    )
                }
            }
        }
        if (isChecked) {
            // Looks in the raw widget list for a TransferSubscriptionModel, which can be null; the
            // LOADING step above used the mapped items instead.
            val widget = findSubscriptionItem()
            // Adding uses the transaction's transfer id (the add call's parameter; the created
            // subscription's id comes back in its answer), while removing below uses the
            // subscription id in the widget's own data.
            transactionResponse?.transferId?.let { subscription ->
                statusInteractor
                    ?.addTransferSubscription(subscription)
                    ?.subscribe(
                        actor,
                        SwitchLambda(
                            11, widget,
                            this@TransfersWebTypFragment
                        ) as (Result<Any?>) -> Unit
                    )
            }
        } else {
            // If no subscription model or no subscriptionId is found, no delete request is sent
            // and the widget stays in LOADING.
            val widget = findSubscriptionItem()
            widget?.data?.subscriptionId?.let { subcription ->
                statusInteractor
                    ?.deleteTransferSubscription(subcription)
                    ?.subscribe(
                        actor,
                        LambdaDispatcher(
                            15, this@TransfersWebTypFragment,
                            widget,
                            subcription
                        ) as (Result<Any?>) -> Unit
                    )
            }
        }
    }

    /**
     * Maps the model to a card status item and shows only its data on the subscription widget.
     */
    fun bindSubscription(model: TransferSubscriptionModel) {
        binding?.subscriptionNotificationWidget?.setData(mapCardStatusItem(model).data)
    }

    /**
     * Returns the first TransferSubscriptionModel among the widgets, or null when there is none or
     * no transaction.
     */
    fun findSubscriptionItem(): TransferSubscriptionModel? {
        return transactionResponse?.widgets?.find { it is TransferSubscriptionModel } as? TransferSubscriptionModel
    }

    /**
     * Does nothing once the fragment is detached, or when no scanner is created for the parsed
     * URL; the screen is opened for a result, with empty TargetAnalyticData when the flow has
     * none.
     */
    fun openExternalUrl(url: String) {
        val activity = this.activity ?: return

        get<ScannerHolder>()
            .createScanner(LinkUtils.parse(url))
            ?.open(
                caller = activity,
                forResult = true,
                // getNavigationHost(this) read as FlowUtils.navigationContext(fragment), the fragment's flow mode MessagesListFragment passes in this slot.
                item = FlowUtils.navigationContext(this),
                analyticData = flow?.targetAnalyticData ?: TargetAnalyticData(),
                bundle = null
            )
    }
}
