/*
 * Shows a transfer receipt as a full-screen dialog. Its buttons and labels come from a
 * TransferReceiptData, read from saved state or from the dialog arguments. onCreateView binds the
 * layout, turns each receipt button into a visible control with a listener, stores the binding and
 * logs a view event. shareReceipt reuses that binding, so it must run only after onCreateView.
 * Sharing either sends a cached receipt file or lays out an extra receipt widget and posts a share
 * task to the actor. onSaveInstanceState writes the receipt back under the key onCreateView reads,
 * with its subscription entry rebuilt from receiptDetail.
 */
package app.coroutine.resume

import analytics4.BaseAnalyticsLogger
import analytics9.AnalyticsSource
import analytics9.TargetAnalyticData
import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResultListener
import app.analytics13.AwsAnalytics
import app.analytics2.AnalyticsTracker
import app.appsettings.updater.AppConfigManager
import app.backdrop2.PersistentSession
import app.callbacks.ClickHandler2
import app.core2.CompositeHelper
import app.dispatch3.ActivityTaskScheduler
import app.document.tasks.CacheDirectory
import app.flow.base.BaseFlow
import app.garleto.ComponentHolder
import app.placeholder2.Placeholder
import app.share.ReceiptShareAction
import app.text2.CommonHelpers
import app.transfers.analytics.TransferAnalyticsEvent
import transferanalytics.TransferAnalyticsLogger as TransfersAnalyticsLogger
import dialog.BaseDialog
import kz.garroro.domestic_transfers.legacy_transfers.presentation.views.components.TransfersBillLayoutWidget
import transfer.action.CancelTransfer
import transfer.action.RepeatTransfer
import transfer.action.ShareTransfer
import transfer.action.SubscriptionInfo
import transfer.action.SubscriptionTransfer
import transfer.action.TransferReceiptData
import binding.TransfersBillBinding
import transfers.ui.ActionClickListener
import app.ui.dialog.ViewUtils

/**
 * Subclasses supply flow, whose analytic data gives the source for the view event, plus
 * refreshContent and onSubscriptionChanged, which nothing in this class calls.
 */
abstract class AbstractTransfersReceiptDialog : BaseDialog(), Placeholder {
    /**
     * Taken from the last SubscriptionTransfer button seen in onCreateView. onSaveInstanceState
     * rebuilds that button from this value, so changes made here are what survive recreation.
     */
    var receiptDetail: SubscriptionInfo? = null
    /**
     * Assigned at the end of onCreateView. Reading it earlier, as shareReceipt does, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: TransfersBillBinding
    /**
     * Null when neither saved state nor arguments carry a receipt. In that case no buttons are
     * wired, and analytics get a null category and an empty map.
     */
    var receiptData: TransferReceiptData? = null

    abstract override val flow: BaseFlow?

    abstract fun refreshContent()

    open fun onRepeatTransfer(repeatText: String?) {}

    /** The cancel button's action with its endpoint (ActionClickListener 19); DomesticTransferFragment submits it. */
    open fun onReceiptAction(transferId: String) {}

    /**
     * Logs the share with event code 22 before doing anything else, so the event is recorded
     * whether or not a cached file exists.
     */
    fun shareReceipt() {
        val component = ComponentHolder.component
        val component2 = ComponentHolder.component
        // Default TargetAnalyticData here, whereas onCreateView takes its source from flow.
        val analyticData = TargetAnalyticData()
        val logger: BaseAnalyticsLogger = TransfersAnalyticsLogger(
            component.thirdDependency as AnalyticsTracker,
            component2.secondDependency as AwsAnalytics,
            analyticData
        )
        val data = this.receiptData
        logger.onResult(TransferAnalyticsEvent(data?.category, data?.analyticsData ?: emptyMap(), 22))
        val configHelper = ComponentHolder.component.secondDependency as CompositeHelper
        val config = (configHelper.firstDependency as AppConfigManager)
            .getMiniAppConfig(configHelper.secondDependency as String)
        // optString can yield an empty value, so both a missing config and an empty entry fall
        // back to "pdf". For example, transfer id 42 with no config gives
        // "transfer-receipt-42.pdf", and a "png" entry gives "transfer-receipt-42.png".
        var receiptType = config?.optString("receiptType") ?: "pdf"
        if (receiptType.length == 0) {
            receiptType = "pdf"
        }
        val fileName = CommonHelpers.concatStrings("transfer-receipt-", this.receiptData?.transferId, ".", receiptType)
        // When the cache already holds a file with exactly this name, that file is shared as is
        // and no widget is built.
        if ((ComponentHolder.component.seventhDependency as CacheDirectory).hasFile(fileName)) {
            (ComponentHolder.component.seventhDependency as CacheDirectory)
                .shareFile(fragment = this, fileName = fileName, title = fileName)
        } else {
            // No cached file yet: lay the receipt out below the content and let the actor share it.
            val context = requireContext()
            val widget = TransfersBillLayoutWidget(context)
            // A generated id lets the ConstraintSet address this new view.
            widget.setId(View.generateViewId())
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            widget.setLayoutParams(ConstraintLayout.LayoutParams(-1, -2))
            widget.setPadding(0, 0, 0, ViewUtils.dpToPx(0))
            // Bound with true, while the on-screen billWidget in onCreateView is bound with false.
            widget.bind(this.receiptData, true)
            binding.content.addView(widget)
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.content)
            // TOP to the content's BOTTOM, then RIGHT and LEFT to the content's own edges, so the
            // widget spans the full width directly beneath the existing content.
            constraintSet.connect(widget.getId(), 3, binding.content.getId(), 4, 0)
            constraintSet.connect(widget.getId(), 2, binding.content.getId(), 2, 0)
            constraintSet.connect(widget.getId(), 1, binding.content.getId(), 1, 0)
            constraintSet.applyTo(binding.content)
            // The actor must be an ActivityTaskScheduler, or the cast throws ClassCastException.
            // The share itself runs later as the posted ReceiptShareAction.
            val actor = this.actor
            (actor as ActivityTaskScheduler).postTask(ReceiptShareAction(this, widget, receiptType, fileName, 10))
        }
    }

    abstract fun onSubscriptionChanged()

    /**
     * Style 0 is STYLE_NORMAL, used with a fixed theme resource. The method is final, so
     * subclasses cannot change the style.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, 2132017819)
    }

    /**
     * Stretches the window to MATCH_PARENT in both directions and centres it, since gravity 17 is
     * Gravity.CENTER.
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState)).apply {
            window?.apply {
                setLayout(-1, -1)
                setGravity(17)
            }
        }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        allowScreenshots()
        // Saved state takes priority over the arguments, so a recreated dialog shows the copy
        // written by onSaveInstanceState, including its updated subscription entry.
        this.receiptData = if (savedInstanceState != null) {
            savedInstanceState.getParcelable<TransferReceiptData>(
                "kz.garroro.mobile.transfers.main.TransferBillDialog#TransferReceiptData"
            ) as TransferReceiptData?
        } else {
            args as TransferReceiptData?
        }
        val viewBinding = DataBindingUtil.inflate<TransfersBillBinding>(inflater, 2131559136, container, false)
        viewBinding.setState(this)
        viewBinding.billWidget.bind(this.receiptData, false)
        val data = this.receiptData
        if (data != null) {
            val buttons = data.buttons
            if (buttons != null) {
                // Each button type fills its own container, and visibility 0 is View.VISIBLE. If a
                // type appears twice, the later button's label and listener replace the earlier
                // ones. Containers for absent types keep their layout default.
                for (button in buttons) {
                    if (button is RepeatTransfer) {
                        val repeatDataLabel = button.data.label
                        viewBinding.detailsText.setText(repeatDataLabel)
                        viewBinding.detailsContainer.setVisibility(0)
                        viewBinding.detailsContainer.setOnClickListener(
                            ActionClickListener(18, this, button)
                        )
                        continue
                    }
                    // A ShareTransfer only reveals closeButton and sets no label text.
                    if (button is ShareTransfer) {
                        val shareButton = viewBinding.closeButton
                        shareButton.setVisibility(0)
                        shareButton.setOnClickListener(BillClickListener(this, 0))
                        continue
                    }
                    if (button is CancelTransfer) {
                        val cancelDataLabel = button.data.label
                        viewBinding.feeText.setText(cancelDataLabel)
                        viewBinding.feeContainer.setVisibility(0)
                        viewBinding.feeContainer.setOnClickListener(
                            ActionClickListener(19, this, button)
                        )
                        continue
                    }
                    // Whether subscriptionId is non-null alone decides between the saved and
                    // unsaved variants, and it picks both the title text and the icon.
                    if (button is SubscriptionTransfer) {
                        val savedSubscription = button.data
                        this.receiptDetail = savedSubscription
                        val savedSubscriptionId = savedSubscription?.subscriptionId
                        val iconRes: Int
                        if (savedSubscriptionId != null) {
                            viewBinding.title.setText(savedSubscription?.savedLabel)
                            iconRes = 2131231621
                        } else {
                            viewBinding.title.setText(savedSubscription?.unSavedLabel)
                            iconRes = 2131231615
                        }
                        val context = getContext()
                        // getContext returns null once the fragment is detached, and then the icon
                        // is cleared rather than failing.
                        val drawable = if (context != null) ContextCompat.getDrawable(context, iconRes) else null
                        viewBinding.icon.setImageDrawable(drawable)
                        viewBinding.container.setVisibility(0)
                        viewBinding.container.setOnClickListener(BillClickListener(this, 1))
                    }
                }
            }
        }
        // Assigned only after every button is wired, so the loop above must not read binding.
        this.binding = viewBinding
        setFragmentResultListener(
            "kz.garroro.common_features.backdrop.CommonBackDropDialog#RequestKey",
            ClickHandler2(this, 10)::invoke
        )
        setCancelCallback(BillDialogAction(this, 0)::invoke)
        val component = ComponentHolder.component
        val component2 = ComponentHolder.component
        // The source falls back to AnalyticsSource.APP when flow or its analytic data is null. The
        // event code is 23 here and 22 in shareReceipt.
        val source = flow?.targetAnalyticData?.source
        val analyticData = TargetAnalyticData(source = source ?: AnalyticsSource.APP)
        val logger: BaseAnalyticsLogger = TransfersAnalyticsLogger(
            component.thirdDependency as AnalyticsTracker,
            component2.secondDependency as AwsAnalytics,
            analyticData
        )
        val current = this.receiptData
        logger.onResult(TransferAnalyticsEvent(current?.category, current?.analyticsData ?: emptyMap(), 23))
        return binding.root
    }

    /**
     * Maps the button list: each SubscriptionTransfer becomes a new one wrapping receiptDetail, or
     * null when receiptDetail is unset, and every other button is kept. The rebuilt receipt
     * replaces receiptData and is stored under the key onCreateView reads. When receiptData or its
     * buttons are null, null is stored and receiptData becomes null.
     */
    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val array = this.receiptData?.buttons?.map { item ->
            if (item is SubscriptionTransfer) {
                val savedData = this.receiptDetail
                if (savedData != null) {
                    SubscriptionTransfer(savedData)
                } else {
                    null
                }
            } else {
                item
            }
        }
        var destination: TransferReceiptData? = null
        if (array != null) {
            val current = this.receiptData
            if (current != null) {
                destination = TransferReceiptData(
                    current.transferId,
                    current.launchUrl,
                    current.title,
                    current.statusLabel,
                    current.category,
                    current.receiptDetails,
                    current.recipient,
                    current.analyticsData,
                    array as List<Parcelable>
                )
            }
        }

        // Mutate class field from destination result
        this.receiptData = destination

        // Store serialized state
        outState.putParcelable(
            "kz.garroro.mobile.transfers.main.TransferBillDialog#TransferReceiptData",
            destination
        )
    }
}
