/*
 * Shows the receipt screen after a transfer, driven by the TransferTransactionResponse held in
 * args. The list holds the transaction's own widgets first and then the flow's pcm widgets.
 * onCreateView builds the binding and the recycler and may ask for an app review. onViewCreated
 * fills the adapter, wires the footer button and logs the receipt event, then keeps the list
 * current by collecting flow.pcmWidgets while the view exists. itemCount is set on every list
 * update and read by onResult, so widget positions can be reported relative to the pcm part;
 * dialog results and LaunchUrl events go through onFeatureEvent.
 */
package app.transfers.ui2

import app.flow.async.BaseActivity
import app.dispatch3.ActivityTaskScheduler
import providers.HomeWidgetAdapter
import app.analytics.AnalyticsEvent
import analytics9.Params
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.config5.AppReviewManager
import app.timestamp.TimestampedText
import app.campaign.CampaignViewTracker
import app.location.ScreenBinding
import app.products.ListDiffCallback
import app.list3.SectionDividerDecoration
import deeplink.DeepLink
import deeplink.DeepLinks
import app.flow.base.FlowDelegate
import di.AppComponents as TransfersComponent
import extensions.wrapClassOf
import app.transfer8.LaunchUrl
import app.transfer8.RepeatTransfer
import app.banners.ReceiptInfoItem
import kotlinx.coroutines.launch
import kz.garroro.core_ui.common.widgets.pcm.recycler.TypLinearManager
import kz.garroro.mobile.transfers.flow.TransferProcessFlow
import mappers.toWidgetItems
import app.transfer.model3.ThankYouPageButton
import app.transfer.model3.TransferTransactionResponse
import receipt.ReceiptPresenter
import receipt.TransferReceiptPresenter
import kk.callerModeOf
import fragments.getCallerMode
import app.model.currency.TransfersRouter
import screens.CenteredTBPFragment
import app.chat.scroll.ViewportScrollListener
import app.stories.model.StoriesData
import britelin.ActionType
import app.analytics6.NamedTypeImpl
import app.analytics6.WidgetsAnalyticsParams
import app.carousel.CounterActions
import app.executors.UiHelpers as ScreenOpener // ScreenOpener stood nowhere: chosen as the no-op checkWidgetType the first commit's other CounterActions.openScreen (QrScanPcmWidget, AdWidget) call

class TransferReceiptFragment :
    CenteredTBPFragment(),
    CounterActions {

    companion object {}

    /**
     * Every flow access resolves through this delegate, so a null result turns each flow?.… call
     * below into a no-op or a default.
     */
    private val flowDelegate = FlowDelegate(TransferProcessFlow::class.java)

    /**
     * The category flag is read once, at first access, so later changes to the flow do not reach
     * an adapter that already exists.
     */
    val adapter: HomeWidgetAdapter by lazy {
        HomeWidgetAdapter(flow?.shouldUseCategoryDs ?: false)
    }

    // Number of widgets that come from the transaction itself, before the PCM widgets
    private var itemCount: Int = 0

    /**
     * A nullable cast: a null delegate gives null, but a non-null value of another type would
     * throw.
     */
    override val flow: TransferProcessFlow?
        get() = flowDelegate.delegate(this) as TransferProcessFlow?

    private val documentActions: AppReviewManager by lazy { AppReviewManager(requireContext()) }

    private val selectionCallback = ListDiffCallback()

    var binding: ScreenBinding? = null

    private val receiptPresenter: ReceiptPresenter by lazy { ReceiptPresenter(this) }
    val presenter: TransferReceiptPresenter by lazy { TransferReceiptPresenter(this) }

    val campaignTracker: CampaignViewTracker by lazy { CampaignViewTracker() }

    override var title: String? = null

    /**
     * Sets the presenter's loading flag first and then activates or deactivates it, the same way
     * onCheckedChanged does.
     */
    override fun setLoading(isLoading: Boolean) {
        presenter.loading = isLoading
        if (isLoading) {
            presenter.onActivated()
        } else {
            presenter.onDeactivated()
        }
    }

    override fun onSubmit(launchUrl: String) {
        openDeepLink(DeepLinks.parse(launchUrl))
    }

    override fun showError(stories: StoriesData) {}

    /**
     * Only the "receiptInfo" code is handled; any other code is ignored, and value may be null
     * when passed on.
     */
    override fun navigateTo(code: String, value: String?) {
        if (code == "receiptInfo") {
            receiptPresenter.navigateReceiptTo(value)
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            presenter.onActivated()
        } else {
            presenter.onDeactivated()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Falls back to the default bill title when the response has none; the same rule is used
        // again for the nav bar title in onViewCreated.
        title = (args as TransferTransactionResponse).title ?: getString(R.string.transfer_bill_title_default)

        presenter.onCreate()

        return inflater.inflate(R.layout.fragment_transfer_receipt_open_scroll, container, false).also { view ->
            val binding = ScreenBinding.bindReceipt(view).also {
                this.binding = it
            }

            binding.recyclerView.adapter = adapter

            // The span lookup gives false for a null item, and also for a position past the
            // current list (IndexOutOfBoundsException), which can happen while the list is being
            // replaced.
            binding.recyclerView.layoutManager = TypLinearManager(requireContext()) { position ->
                try {
                    adapter.getItem(position)?.useSingleSpan(hasNoWidgets()) ?: false
                } catch (e: IndexOutOfBoundsException) {
                    false
                }
            }

            binding.recyclerView.addItemDecoration(
                SectionDividerDecoration(
                    color = ContextCompat.getColor(binding.recyclerView.context, R.color.splitLineColor),
                    includeLast = flow?.shouldUseCategoryDs == true,
                )
            )
            binding.recyclerView.setItemViewCacheSize(8)

            // Each viewport change reports the adapter's currently enablable items to the campaign
            // tracker; onResume does the same once.
            binding.recyclerView.addOnScrollListener(
                ViewportScrollListener {
                    campaignTracker.onScrolled(adapter.getEnablableItems())
                }
            )

            // A review is requested only when the response carries an appReviewAlert, the manager
            // agrees for that timestamp, and the host activity is a BaseActivity; otherwise
            // nothing happens.
            val timestampedText = (args as TransferTransactionResponse).appReviewAlert?.let { TimestampedText(it.timestamp, "transfers") }
            if (timestampedText != null && documentActions.shouldRequestReview(timestampedText)) {
                val activity = requireActivity()
                (activity as? BaseActivity)?.let {
                    documentActions.requestReview(it, timestampedText)
                }
            }

            // Restores tracker state from the same bundle that onSaveInstanceState fills.
            campaignTracker.onCreateView(savedInstanceState)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // In the category layout, the first-load flag is true when the transaction widgets hold no
        // ReceiptInfoItem.
        if (flow?.shouldUseCategoryDs == true) {
            adapter.isFirstLoad = hasNoWidgets()
            adapter.isLastLoad = false
        }

        // If pcm widgets are already present, they are appended after the transaction widgets, and
        // itemCount marks the split. For example, 3 transaction widgets plus 2 pcm widgets give 5
        // items and itemCount 3. Otherwise only the transaction widgets are shown and itemCount
        // keeps its earlier value.
        if (flow?.pcmWidgets?.value != null) {
            val items = toWidgetItems((args as TransferTransactionResponse).widgets)
            val widgets = items + (flow?.pcmWidgets?.value?.widgets ?: emptyList())
            itemCount = items.size
            adapter.updateItems(widgets, selectionCallback)
        } else {
            adapter.updateItems(toWidgetItems((args as TransferTransactionResponse).widgets), selectionCallback)
        }

        // A ThankYouPageButton among the widgets takes the place of the footer, so the footer is
        // hidden.
        if ((args as TransferTransactionResponse).widgets.any { it is ThankYouPageButton }) {
            binding?.footerContainer?.visibility = View.GONE
        }

        val transferBillButton = (args as TransferTransactionResponse).button

        // With no url, or a blank one, the button goes back to transfers. With a url, its bar is
        // shown, the other style's control is hidden, and a tap submits the url as a deep link. A
        // blank label keeps the layout's own text.
        transferBillButton?.let { button ->
            val text = button.label
            val url = button.url

            binding?.let {
                // The category design uses dsActionButton and buttonBar; the other branch mirrors
                // it with actionButton.
                if (flow?.shouldUseCategoryDs == true) {
                    if (url.isNullOrBlank()) {
                        binding?.dsActionButton?.setOnClickListener { onBackPressedOverride() }
                    } else {
                        binding?.buttonBar?.visibility = View.VISIBLE
                        binding?.actionButton?.visibility = View.GONE
                        binding?.dsActionButton?.setOnClickListener { button.url?.let(::onSubmit) }
                    }
                    binding?.dsActionButton?.let { binding ->
                        text?.let {
                            if (it.isNotBlank()) binding.setText(text)
                        }
                    }
                } else {
                    if (url.isNullOrBlank()) {
                        binding?.actionButton?.setOnClickListener { onBackPressedOverride() }
                    } else {
                        binding?.actionButton?.visibility = View.VISIBLE
                        binding?.buttonBar?.visibility = View.GONE
                        binding?.actionButton?.setOnClickListener { button.url?.let(::onSubmit) }
                    }
                    binding?.actionButton?.let { binding ->
                        text?.let {
                            if (it.isNotBlank()) binding.text = text
                        }
                    }
                }
            }
        }

        // When there is no analytics data, the amount is the Kotlin string "null", because
        // toString is called on a null value.
        val analyticsEvent = AnalyticsEvent(
            (args as TransferTransactionResponse).actionStatus,
            getTransferAnalytics()?.amount.toString(),
        )
        // Response analytics data is copied and transfer_category added, possibly as null, before
        // the event is logged.
        analyticsEvent.parameters.putAll(
            (args as TransferTransactionResponse).analyticsData.toMutableMap<String, String?>().apply {
                put("transfer_category", getTransferAnalytics()?.transferCategory)
            }
        )
        flow?.logger?.log(analyticsEvent)

        // The request key depends on the redesign flag. Every value in a result bundle is passed
        // to onFeatureEvent, in keySet order.
        if (flow?.isReceiptRedesign == true) {
            childFragmentManager.setFragmentResultListener(
                "AbstractTransfersReceiptRedesignDialog#requestKey",
                this,
            ) { _, result ->
                result.keySet().forEach { key -> onFeatureEvent(result.get(key)) }
            }
        } else {
            childFragmentManager.setFragmentResultListener(
                "kz.garroro.mobile.modules.transfers.views.AbstractTransferBillDialog#requestKey",
                this,
            ) { _, result ->
                result.keySet().forEach { key -> onFeatureEvent(result.get(key)) }
            }
        }

        // Every emission rebuilds the full list and resets itemCount; a null state leaves only the
        // transaction widgets. Collection stops with the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            flow?.pcmWidgets?.collect { state ->
                val items = toWidgetItems((args as TransferTransactionResponse).widgets)
                itemCount = items.size
                adapter.updateItems(items + (state?.widgets ?: emptyList()), selectionCallback)
            }
        }

        // Widget callbacks such as onResult and openScreen reach this fragment only after this
        // assignment.
        adapter.widgetListener = this@TransferReceiptFragment

        if (flow?.shouldUseCategoryDs == true) {
            binding?.navBar?.setTitle((args as TransferTransactionResponse).title ?: getString(R.string.transfer_bill_title_default))
        }
    }

    /**
     * Pending pcm work is cancelled before the view is torn down.
     */
    override fun onDestroyView() {
        flow?.cancelPcmAction()
        campaignTracker.onDestroyView()

        super.onDestroyView()
    }

    /**
     * The visibility report is posted through the activity's scheduler instead of running inline.
     * The cast throws if actor is not an ActivityTaskScheduler.
     */
    override fun onResume() {
        super.onResume()
        (actor as ActivityTaskScheduler).postTask {
            campaignTracker.onScrolled(adapter.getEnablableItems())
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        campaignTracker.onSaveInstanceState(outState)
    }

    /**
     * Always returns true after handing control back to transfers with the "transfers_typ" source.
     */
    override fun onBackPressedOverride(): Boolean {
        flow?.onBackToTransfers("transfers_typ")
        return true
    }

    private fun getTransferAnalytics() = flow?.transferAnalyticsData

    override fun openScreen(widgetType: Class<*>, id: String, screenResultRequestId: Long?) {
        ScreenOpener.checkWidgetType(widgetType, id)
    }

    /**
     * Does nothing when there is no base activity or the router cannot resolve the link.
     */
    fun openDeepLink(deepLink: DeepLink) {
        baseActivity?.let { activity ->
            TransfersComponent.get().deepLinkRouter.resolve(deepLink)?.open(
                activity,
                false,
                flow?.let { callerModeOf(it) },
                startedFrom,
                null,
            )
        }
    }

    // True when the transaction widgets contain no receipt info item
    private fun hasNoWidgets() =
        toWidgetItems((args as TransferTransactionResponse).widgets).firstOrNull { it is ReceiptInfoItem } == null

    /**
     * Positions after the transaction widgets are made relative to the pcm part. With itemCount 3,
     * adapter index 5 becomes 2, while index 1 stays 1. When itemCount is 0, the index is used as
     * is.
     */
    override fun onResult(type: ActionType, params: WidgetsAnalyticsParams, item: Any?) {
        try {
            val listPosition: Int = adapter.indexOfItem(item).let {
                if (itemCount > 0 && it - itemCount >= 0) {
                    it - itemCount
                } else {
                    it
                }
            }

            logAnalyticsEvent(type, params, listPosition)

            // A missing "listitems_position" counts as 0. Non-numeric text throws, and the catch
            // below reports it through onError, as it does for any other failure here.
            val positionInList = params.params["listitems_position"]?.toInt() ?: 0

            campaignTracker.onWidgetEvent(listPosition, positionInList, itemCount)
        } catch (e: Exception) {
            wrapClassOf(this).onError(e)
        }
    }

    /**
     * The event name is chosen by action type, and a null name logs nothing. Views are
     * deduplicated by the hash of the original config, taken without the position, so a widget
     * viewed again logs once. Clicks and closes are logged every time.
     */
    private fun logAnalyticsEvent(type: ActionType, config: WidgetsAnalyticsParams, positionInList: Int) {
        flow?.logger?.let { logger ->
            val configWithPosition = config.copy(params = config.withListPosition(positionInList).params)

            (when (type) {
                ActionType.VIEWED -> configWithPosition.viewEventName
                ActionType.CLICKED -> configWithPosition.clickEventName
                ActionType.CLOSED -> configWithPosition.closeEventName
            })?.let { eventName ->
                val event = NamedTypeImpl(Params(configWithPosition.params), eventName, configWithPosition.sendToAmplitude)

                when (type) {
                    ActionType.VIEWED -> if (logger.pendingIds.add(config.hashCode())) logger.log(event)
                    ActionType.CLICKED, ActionType.CLOSED -> logger.log(event)
                }
            }
        }
    }

    /**
     * Only RepeatTransfer and LaunchUrl are handled; other values, including null, are ignored. A
     * LaunchUrl is submitted through the scheduler, and a null url does nothing.
     */
    fun onFeatureEvent(featureEvent: Any?) {
        // A repeat transfer opens a new transfer route with the flow's analytics, replacing
        // its analyticsData with the event's own. The start source is marked as the receipt.
        if (featureEvent is RepeatTransfer) {
            baseActivity?.let { activity ->
                TransfersRouter.buildRoute(
                    DeepLinks.parse(featureEvent.launchUrl),
                    getTransferAnalytics()?.copy(
                        analyticsData = featureEvent.analyticsData,
                    ),
                ).open(
                    activity,
                    false,
                    getCallerMode(),
                    startedFrom.copy("transfers_typ", "transfers_receipt"),
                    null,
                )
            }
        } else if (featureEvent is LaunchUrl) {
            (actor as ActivityTaskScheduler).postTask { featureEvent.launchUrl?.let(::onSubmit) }
        }
    }
}
