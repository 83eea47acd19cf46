/*
 * Full-screen dialog that shows a transfer receipt and turns the receipt's action buttons into
 * visible, clickable views. onCreateView reads the receipt from saved state or args, binds it to
 * the bill widget, wires each button type, registers a backdrop result listener and logs an
 * analytics event. Button clicks and dismissal report back to the parent through setFragmentResult
 * under one shared request key. Sharing either opens a cached receipt file or renders an offscreen
 * copy of the bill, saves it in a launched task and then opens it. Subclasses supply
 * onSubscriptionClicked and bindViews, and onSaveInstanceState writes the chosen subscription back
 * into the saved receipt.
 */
package transfer.bill.ui

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResultListener
import app.transfers.aws.AwsTransferRequest
import app.analytics13.AwsAnalytics
import app.analytics2.AnalyticsTracker
import analytics4.BaseAnalyticsLogger
import analytics9.TargetAnalyticData
import app.appsettings.updater.AppConfigManager
import app.binding2.BillLayoutBinding
import app.card.view.CardActionListener
import app.di4.ComponentHolder
import app.dispatch3.ActivityTaskScheduler
import transfers.ui.MessengerFragment
import app.transfer.model3.CancelTransfer
import app.transfer.model3.RepeatTransfer
import app.transfer.model3.ShareTransfer
import app.transfer.model3.SubscriptionInfo
import app.transfer.model3.SubscriptionTransfer
import app.transfer.model3.TransferReceiptData
import app.transfer8.AnalyticsLaunchUrl
import app.transfer8.LaunchUrl
import app.transfers.analytics.TransferAnalyticsEvent
import config.RemoteConfigEntry
import dialog.BaseDialog
import flowresult.sendFragmentResult
import extensions.asFlowActivity
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.core_ui.common.R as CommonRes2
import kz.garroro.mobile.transfers.main.views.TransfersBillLayoutWidget
import app.document.tasks.CacheDirectory as DocumentManager
import app.ui.dialog.ViewUtils

internal abstract class AbstractTransferBillDialog : BaseDialog(), CardActionListener {

    /**
     * Holds the data of the last SubscriptionTransfer button. Its subscriptionId decides between
     * the saved and unsaved label, is sent on dismiss, and replaces that button's data when state
     * is saved.
     */
    var selectedItem: SubscriptionInfo? = null
    /**
     * Null when there are neither args nor saved state, so every read goes through a safe call.
     */
    var receiptData: TransferReceiptData? = null
    /**
     * Assigned in onCreateView, so showReceipt only works after the view exists.
     */
    internal lateinit var binding: BillLayoutBinding

    /** The receipt this dialog shows, as its args (onCreateView reads them back into [receiptData]); TransferFlow sets it before the dialog opens. */
    fun applyReceiptData(data: TransferReceiptData) = setArgs(data)

    @CallSuper
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before onCreateDialog builds the dialog, so the dialog picks up this
        // theme.
        setStyle(STYLE_NORMAL, R.style.OnBoardingDialogTheme)
    }

    @CallSuper
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.let {
                // Stretches the window to fill the screen. If the dialog has no window, nothing is
                // sized.
                it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                it.setGravity(Gravity.CENTER)
            }
        }
    }

    @CallSuper
    @Suppress("DEPRECATION")
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Saved state takes priority over args, so a recreated dialog keeps the subscription
        // choice written by onSaveInstanceState. The untyped getParcelable overload is the reason
        // for the deprecation suppression.
        receiptData = if (savedInstanceState != null) {
            savedInstanceState.getParcelable(receiptDataKey)
        } else {
            args as TransferReceiptData?
        }
        binding = DataBindingUtil.inflate<BillLayoutBinding>(inflater, R.layout.transfers_bill_dialog, container, false).apply {
            bindViewModel(this@AbstractTransferBillDialog)
            // Binds with false here. showReceipt binds its offscreen copy with true.
            billWidget.bindBill(this@AbstractTransferBillDialog.receiptData, false)
            // A null receipt or a null button list leaves every action view untouched. If several
            // buttons share a type, the last one's label and click handler win.
            this@AbstractTransferBillDialog.receiptData?.let {
                (it.buttons ?: emptyList()).forEach { action ->
                    when (action) {
                        is CancelTransfer -> detailsContainer.apply {
                            subtitleView.text = action.data.label
                            visibility = View.VISIBLE
                            setOnClickListener {
                                // Sends the cancel endpoint as the launch URL. A null endpoint
                                // sends nothing.
                                sendResultWithAnalytics(action.data.endPoint)
                            }
                        }

                        is ShareTransfer -> shareButton.apply {
                            visibility = View.VISIBLE
                            // Share only renders or opens the receipt and sends no fragment
                            // result.
                            setOnClickListener { showReceipt() }
                        }

                        is RepeatTransfer -> {
                            footerContainer.apply {
                                footerText.text = action.data.label
                                visibility = View.VISIBLE
                                setOnClickListener {
                                    // Sends the repeat action's launchUrl together with the
                                    // receipt analytics.
                                    sendResultWithAnalytics(action.data.launchUrl)
                                }
                            }
                        }

                        is SubscriptionTransfer -> this.container.apply {
                            // this.container is the binding's view, not the onCreateView
                            // parameter. A non-null subscriptionId shows the saved label with a
                            // check icon; otherwise the unsaved label is shown with an info icon.
                            selectedItem = action.data
                            if (selectedItem?.subscriptionId != null) {
                                title.text = selectedItem?.savedLabel
                                icon.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        ComponentHolder.getComponent().appContext,
                                        CommonRes2.drawable.ic_check_circle_check_stroke_light_kbu_icons
                                    )
                                )
                            } else {
                                title.text = selectedItem?.unSavedLabel
                                icon.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        ComponentHolder.getComponent().appContext,
                                        CommonRes2.drawable.ic_information_circle_light_kbu_icons
                                    )
                                )
                            }
                            visibility = View.VISIBLE
                            setOnClickListener {
                                // What a subscription click does is left entirely to the subclass.
                                onSubscriptionClicked()
                            }
                        }

                        else -> {
                            /* NOP */
                        }
                    }
                }
            }
        }

        // Passes the bottom sheet id string from the backdrop dialog's result to onResultReceived,
        // which does nothing unless overridden.
        setFragmentResultListener(fullScreenBottomSheetResultKey) { _, bundle ->
            onResultReceived(bundle.getString(MessengerFragment.bottomSheetId))
        }
        // Cancelling the dialog goes through onDismissRequested, so the subscription id is
        // reported.
        setCancelCallback { onDismissRequested() }

        val component = ComponentHolder.getComponent()
        val component2 = ComponentHolder.getComponent()
        // Logs a transfer analytics event on every view creation, including recreation. It uses
        // the flow's inner source when a flow is set.
        val tracker: BaseAnalyticsLogger = AwsTransferRequest(
            component.analyticsWrapper,
            component2.awsManager as AwsAnalytics,
            TargetAnalyticData(innerSource = flow?.targetAnalyticData?.innerSource)
        )
        tracker.onResult(TransferAnalyticsEvent(receiptData?.category, receiptData?.analyticsData ?: emptyMap(), 14))

        return binding.root
    }

    abstract fun bindViews()

    abstract fun onSubscriptionClicked()

    /**
     * Runs again after a receipt's subscription is cancelled (cancelReceiptCoroutine); does nothing
     * unless a subclass overrides it (TransferProcessFragment2 logs the receipt category).
     */
    open fun setupListeners() {
    }

    @CallSuper
    final override fun onResume() {
        super.onResume()
        // Screenshots are allowed again on every resume.
        allowScreenshots()
    }

    @CallSuper
    override fun onDismissRequested() {
        // Reports selectedItem's subscriptionId as a LaunchUrl. The URL is null when no
        // subscription was selected or the selected one has no id.
        setFragmentResult(requestKey, bundleOf(resultKey to LaunchUrl(launchUrl = selectedItem?.subscriptionId)))
    }

    @CallSuper
    open fun onResultReceived(result: String?) {

    }

    open fun sendResultWithAnalytics(url: String?) {
        // A null URL sends nothing. Otherwise the URL is paired with the receipt's analytics, or
        // an empty map when there are none.
        if (url != null) {
            val analyticsData = receiptData?.analyticsData ?: emptyMap()
            setFragmentResult(
                requestKey, bundleOf(
                    resultKey to AnalyticsLaunchUrl(url, analyticsData),
                )
            )
        }
    }

    fun showReceipt() {
        val component = ComponentHolder.getComponent()
        val component2 = ComponentHolder.getComponent()
        val tracker: BaseAnalyticsLogger = AwsTransferRequest(
            component.analyticsWrapper,
            component2.awsManager as AwsAnalytics,
            TargetAnalyticData()
        )
        // Logs the share event without an inner source, unlike the one logged in onCreateView.
        tracker.onResult(TransferAnalyticsEvent(receiptData?.category, receiptData?.analyticsData ?: emptyMap(), 13))

        val receiptConfig = ComponentHolder.getComponent().receiptConfig as RemoteConfigEntry
        val config = (receiptConfig.manager as AppConfigManager).getJson(receiptConfig.key as String)
        // A missing config or an empty receiptType falls back to pdf.
        var receiptType = config?.optString("receiptType") ?: "pdf"
        if (receiptType.isEmpty()) {
            receiptType = "pdf"
        }
        // For example, transferId 42 with type pdf gives transfer-receipt-42.pdf. A null
        // receiptData or transferId puts the text null in that place.
        val fileName = "transfer-receipt-" + receiptData?.transferId + "." + receiptType

        // An existing file is opened directly, skipping rendering and saving.
        if ((ComponentHolder.getComponent().documentManager as DocumentManager).hasFile(fileName)) {
            (ComponentHolder.getComponent().documentManager as DocumentManager)
                .openDocument(this, fileName = fileName, title = fileName)
            return
        }

        // Offscreen copy of the bill that serves only as the source the document is saved from.
        val widget = TransfersBillLayoutWidget(requireContext(), null).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            setPadding(0, 0, 0, ViewUtils.dpToPx(0))
            bindBill(receiptData, true)
        }

        // Adding the widget to rootLayout lets it be measured and laid out before it is saved.
        binding.rootLayout.addView(widget)

        // Placed below the root layout's bottom edge, outside the visible area
        ConstraintSet().apply {
            // Cloning first keeps the existing children's constraints when applyTo adds the
            // widget's.
            clone(binding.rootLayout)
            connect(widget.getId(), ConstraintSet.TOP, binding.rootLayout.getId(), ConstraintSet.BOTTOM, 0)
            connect(widget.getId(), ConstraintSet.RIGHT, binding.rootLayout.getId(), ConstraintSet.RIGHT, 0)
            connect(widget.getId(), ConstraintSet.LEFT, binding.rootLayout.getId(), ConstraintSet.LEFT, 0)
            applyTo(binding.rootLayout)
        }

        (actor as ActivityTaskScheduler).launch {
            val documentManager = ComponentHolder.getComponent().documentManager as DocumentManager
            // The document opens only when save returns true. Otherwise nothing is shown.
            if (documentManager.save(widget, receiptType, fileName)) {
                documentManager.openDocument(this@AbstractTransferBillDialog, fileName = fileName, title = fileName)
            }
        }
    }

    fun sendFlowResult(bundle: Bundle) {
        // The result is sent only when the activity converts to a flow activity. Otherwise the
        // call does nothing.
        activity?.asFlowActivity()?.sendFragmentResult("FLOW_RESULT_TRANSFER_RECEIPT_ACTION", bundle)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes selectedItem back into the SubscriptionTransfer button so the saved receipt
        // carries the current choice. While selectedItem is null, that button becomes a null entry
        // in the list.
        val buttons = receiptData?.buttons?.map { action ->
            if (action is SubscriptionTransfer) {
                selectedItem?.let { action.copy(data = it) }
            } else {
                action
            }
        }
        // This also replaces the in-memory receipt. A receipt without a button list is saved, and
        // kept, as null.
        receiptData = if (buttons != null) receiptData?.copy(buttons = buttons) else null
        outState.putParcelable(receiptDataKey, receiptData)
    }

    companion object {
        /**
         * Every subclass shares these keys, so a parent listening on requestKey receives both
         * dismiss and button results under resultKey.
         */
        private const val resultKey = "kz.garroro.mobile.modules.transfers.views.AbstractTransferBillDialog#resultKey"
        private const val requestKey = "kz.garroro.mobile.modules.transfers.views.AbstractTransferBillDialog#requestKey"
        private const val fullScreenBottomSheetResultKey = "kz.garroro.common_features.backdrop.CommonBackDropDialog#RequestKey"
        private const val receiptDataKey = "kz.garroro.mobile.transfers.main.TransferBillDialog#TransferReceiptData"
    }
}
