/*
 * Binds a payment receipt screen's summary item to its rows, status icon and message, and sends
 * the rows' clicks to the receipt, barcode, PDF, protocol, repeat-payment and cancel actions.
 * Setting the bill or the summary ORs a bit into _dirtyFlags under a lock and requests a rebind.
 * executeBindings then takes and clears the flags and, when the summary or full-rebind bit is set,
 * recomputes visibility, alpha, icon and text from the summary. Click listeners are attached only
 * on a full rebind, which the init block and invalidateAll request. Each listener carries a
 * callback id that onItemClick switches on, reading the bill as a HistoryBillDialog and, for some
 * ids, the summary.
 */
package app.ui.binding4

import androidx.databinding.adapters.TextViewBindingAdapter
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import app.analytics.events2.AnalyticsTracker
import app.analytics.events3.AnalyticsEvent
import app.analytics13.AwsAnalytics
import analytics4.BaseAnalyticsLogger
import analytics9.TargetAnalyticData
import app.appsettings.updater.AppConfigManager
import app.barcode.BarcodeData
import app.barcode.HistoryBillItem
import app.barcode.ParcelableUriFlag
import app.call.status.UiHelpers
import app.core2.ConfigHolder
import app.document.tasks.CacheDirectory
import app.flow.callbacks.PdfFlow
import app.navigation.BackTargetKey
import app.kid.AlertDialogBuilder
import kz.garroro.mobile.common.qrcodescan.BarcodeType
import app.payments.history.showBarcodeMatrix
import app.payments.history.DialogAction
import app.payments.history.HistoryBillDialog
import app.payments.history.cancelPaymentItem
import app.payments.history.ReceiptScreen
import app.dispatch3.ActivityTaskScheduler as ScreenActor
import app.ui.helpers.UiHelpers as ActivityTargets
import downloads.shareDocument
import app.ui.dialog.ViewUtils
import checkedchange.ItemClickListener
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.payments.main.view.BillLayoutWidget
import payments.PaymentsSdk
import ui.click.ActionClickListener

/**
 * The private constructor receives the views found by mapBindings and hands the ones at fixed
 * array indexes to BillLayoutBinding, so each index must match the slot the layout mapping
 * assigns.
 */
class PaymentReceiptBinding private constructor(
    viewRoot: View,
    bindings: Array<Any?>
) : BillLayoutBinding(
    viewRoot,
    bindings[2] as BillLayoutWidget,
    bindings[10] as AppCompatImageButton,
    bindings[0] as ConstraintLayout,
    bindings[12] as View,
    bindings[6] as LinearLayout,
    bindings[3] as LinearLayout,
    bindings[9] as LinearLayout,
    bindings[8] as LinearLayout,
    bindings[1] as AppCompatImageButton,
    bindings[7] as LinearLayout
), ItemClickListener {
    /**
     * Each listener's first constructor argument matches one callback case in onItemClick: 1
     * download, 2 details, 3 share, 4 save, 5 repeat payment, 6 cancel.
     */
    val detailsListener: ActionClickListener
    val downloadListener: ActionClickListener
    val repeatPaymentListener: ActionClickListener
    val saveListener: ActionClickListener
    val shareListener: ActionClickListener
    /**
     * Pending-change bits, read and written only inside synchronized(this): 1 for the bill, 2 for
     * the summary, 4 for a full rebind; executeBindings also ORs working bits into its local copy.
     */
    var _dirtyFlags: Long

    val statusIcon: AppCompatImageView
    val messageText: TextView
    val cancelListener: ActionClickListener

    /**
     * mapBindings walks the view tree into a 14-slot array; viewIdIndexes puts four views with ids
     * at slots 10 to 13.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 14, null, viewIdIndexes))

    init {
        _dirtyFlags = -1L
        billWidget.setTag(null)
        container.setTag(null)
        rowOne.setTag(null)
        rowTwo.setTag(null)
        // These two views are not passed to the superclass, so they are taken from the bindings
        // array here.
        statusIcon = bindings[4] as AppCompatImageView
        statusIcon.setTag(null)
        messageText = bindings[5] as TextView
        messageText.setTag(null)
        rowThree.setTag(null)
        rowFour.setTag(null)
        closeButton.setTag(null)
        rowFive.setTag(null)
        setRootTag(viewRoot)
        shareListener = ActionClickListener(3, 1, this)
        downloadListener = ActionClickListener(1, 1, this)
        repeatPaymentListener = ActionClickListener(5, 1, this)
        saveListener = ActionClickListener(4, 1, this)
        cancelListener = ActionClickListener(6, 1, this)
        detailsListener = ActionClickListener(2, 1, this)
        // Only bit 4 is set, so the first executeBindings both fills the views and attaches the
        // click listeners.
        synchronized(this) {
            _dirtyFlags = 4L
        }
        requestRebind()
    }

    /**
     * Reports pending work whenever any dirty bit is still set, including bit 1 from a bill-only
     * change that executeBindings will not apply to any view.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (_dirtyFlags != 0L) return true
        }
        return false
    }

    /**
     * Variable id 1 is the bill and 3 is the summary; any other id returns false to tell the
     * caller this binding did not take the value.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        when (variableId) {
            1 -> {
                setBill(value as ReceiptScreen?)
                return true
            }
            3 -> {
                setSummary(value as HistoryBillItem?)
                return true
            }
            else -> return false
        }
    }

    /**
     * The bill feeds only the click handlers, so bit 1 alone makes executeBindings update no view.
     */
    override fun setBill(bill: ReceiptScreen?) {
        this.bill = bill
        synchronized(this) {
            _dirtyFlags = _dirtyFlags or 1L
        }
        notifyChange()
        requestRebind()
    }

    /**
     * Bit 2 falls inside the 6 mask that executeBindings checks, so a new summary redraws every
     * bound row.
     */
    override fun setSummary(summary: HistoryBillItem?) {
        this.summary = summary
        synchronized(this) {
            _dirtyFlags = _dirtyFlags or 2L
        }
        notifyChange()
        requestRebind()
    }

    /**
     * Every case reads the bill at click time and does nothing while it is null; cases 3 and 4
     * also need the summary.
     */
    override fun onItemClick(targetView: View, callbackId: Int) {
        var currentBill: ReceiptScreen?
        when (callbackId) {
            1 -> {
                currentBill = bill
                if (currentBill != null) {
                    val dialog = currentBill as HistoryBillDialog
                    val analyticsComponent = PaymentsSdk.getComponent()
                    val awsComponent = PaymentsSdk.getComponent()
                    // With no flow, an empty TargetAnalyticData is used, so the event is still
                    // logged.
                    val targetAnalyticData = dialog.flow?.targetAnalyticData ?: TargetAnalyticData()
                    val logger: BaseAnalyticsLogger = AnalyticsTracker(
                        analyticsComponent.analyticsWrapper as app.analytics2.AnalyticsTracker,
                        awsComponent.awsManager as AwsAnalytics,
                        targetAnalyticData
                    )
                    logger.onResult(AnalyticsEvent(23, dialog.item.analyticsParams))

                    // The receipt format comes from remote config and falls back to pdf
                    val configHolder = PaymentsSdk.getComponent().configHolder as ConfigHolder
                    val receiptConfig = (configHolder.configManager as AppConfigManager)
                        .getMiniAppConfig(configHolder.configKey as String)
                    // A missing config or key and an empty string both end as "pdf"; the value is
                    // used as the query parameter and as the file extension.
                    var receiptType: String = receiptConfig?.optString("receiptType") ?: "pdf"
                    if (receiptType.length == 0) {
                        receiptType = "pdf"
                    }
                    val receiptUrl = Uri.parse(dialog.item.receiptUrl).buildUpon()
                        .appendQueryParameter("receiptType", receiptType).build()
                        .toString()
                    val downloadComponent = PaymentsSdk.getComponent()
                    // For example, a receipt url whose hashCode is -42 with type "pdf" gives
                    // "payment-receipt-42.pdf"; a negative hash keeps its minus sign.
                    val fileName = "payment-receipt" + dialog.item.receiptUrl.hashCode() + "." + receiptType
                    val context = (dialog.actor as ScreenActor).getContextOrNull()
                    // The title is null when the actor has no context; it is still passed on to
                    // shareDocument.
                    val title = context?.getString(2131953262)
                    (downloadComponent.fileCache as CacheDirectory).shareDocument(
                        dialog,
                        receiptUrl,
                        fileName,
                        title,
                        receiptType
                    )
                }
            }
            2 -> {
                currentBill = bill
                if (currentBill != null) {
                    val dialog = currentBill as HistoryBillDialog
                    // Without barcode data or a barcode url the click is ignored; the matrix is
                    // shown only inside a launch on a non-null base activity.
                    val barcodeUrl = dialog.item.barcodeData?.barcodeUrl
                    if (barcodeUrl != null) {
                        dialog.baseActivity?.launch {
                            dialog.showBarcodeMatrix(barcodeUrl)
                        }
                    }
                }
            }
            3 -> {
                currentBill = bill
                val itemData = summary
                if (currentBill != null && itemData != null) {
                    val dialog = currentBill as HistoryBillDialog
                    val url = itemData.pdfUrl
                    val baseActivity = dialog.baseActivity
                    // A missing pdfUrl does nothing, as ReceiptToolbarHandler's FULL_RECEIPT (its twin) does.
                    if (url != null && baseActivity != null) {
                        // Without a flow, the analytics data is built from the activity's current
                        // screen name, so baseActivity must be a SingleActivity here.
                        val targetAnalyticData = dialog.flow?.targetAnalyticData ?: TargetAnalyticData(
                            startedFrom = (baseActivity as SingleActivity).currentScreenName(),
                            navigationItemId = dialog.getString(2131952589)
                        )
                        // Both strings fall back to empty when no context is available, so the PDF
                        // flow still opens.
                        val title = (dialog.actor as ScreenActor).getContextOrNull()?.getString(2131952734) ?: ""
                        val subtitle = (dialog.actor as ScreenActor).getContextOrNull()?.getString(2131952589) ?: ""
                        PdfFlow(url, title, subtitle)
                            .navigate(baseActivity, false, ActivityTargets.resolveActivityTarget(baseActivity), targetAnalyticData, null)
                        val analyticsComponent = PaymentsSdk.getComponent()
                        val awsComponent = PaymentsSdk.getComponent()
                        val logger: BaseAnalyticsLogger = AnalyticsTracker(
                            analyticsComponent.analyticsWrapper as app.analytics2.AnalyticsTracker,
                            awsComponent.awsManager as AwsAnalytics,
                            targetAnalyticData
                        )
                        // The event is logged after navigate returns, using the same analytics
                        // data that was passed to the flow.
                        logger.onResult(AnalyticsEvent(11, dialog.item.analyticsParams))
                    }
                }
            }
            4 -> {
                currentBill = bill
                val itemData = summary
                if (currentBill != null && itemData != null) {
                    val dialog = currentBill as HistoryBillDialog
                    val url = itemData.sharePenaltyProtocolUrl
                    val downloadComponent = PaymentsSdk.getComponent()
                    // The name is computed before the null check; for a null url hashCode is 0,
                    // giving "0.pdf", which is then not used.
                    val fileName = url.hashCode().toString() + ".pdf"
                    // A missing protocol url does nothing, as ReceiptToolbarHandler's PROTOCOL_PDF (its twin) does.
                    url?.let { (downloadComponent.fileCache as CacheDirectory).openDocument(dialog, it, fileName) }
                }
            }
            5 -> {
                currentBill = bill
                if (currentBill != null) {
                    val repeatDialog = currentBill as HistoryBillDialog

                    // The flow's last entry is dropped before the payment is relaunched from the
                    // retry uri, which may itself be null, with PAYMENTS_RECEIPT passed as the
                    // back target.
                    repeatDialog.flow?.popLast()
                    repeatDialog.flow?.launchPayment(
                        repeatDialog.item.retryAction?.uri,
                        BackTargetKey.PAYMENTS_RECEIPT
                    )
                }
            }
            6 -> {
                currentBill = bill
                if (currentBill != null) {
                    val dialog = currentBill as HistoryBillDialog
                    val analyticsComponent = PaymentsSdk.getComponent()
                    val awsComponent = PaymentsSdk.getComponent()
                    val targetAnalyticData = dialog.flow?.targetAnalyticData ?: TargetAnalyticData()
                    val logger: BaseAnalyticsLogger = AnalyticsTracker(
                        analyticsComponent.analyticsWrapper as app.analytics2.AnalyticsTracker,
                        awsComponent.awsManager as AwsAnalytics,
                        targetAnalyticData
                    )
                    logger.onResult(AnalyticsEvent(21, dialog.item.analyticsParams))
                    val item = dialog.item
                    // When confirmation is required, nothing is cancelled here; only the alert's
                    // second button, through DialogAction with id 1, leads on, while the first
                    // button has no action.
                    when (item.requiresConfirmation) {
                        true -> {
                            val confirmText = dialog.getString(2131952720, item.serviceName)
                            val alert = AlertDialogBuilder(message = confirmText)
                            alert.addButton(dialog.getString(2131952718), null)
                            alert.addButton(dialog.getString(2131952721), DialogAction(dialog, 1))
                            alert.show(dialog.context)
                        }
                        false -> dialog.baseActivity?.launch { dialog.cancelPaymentItem() }
                    }
                }
            }
            else -> {}
        }
    }

    override fun executeBindings() {
        // Bit 1 marks the bill, bit 2 the summary, bit 4 a full rebind
        var currentFlags = synchronized(this) {
            val flags = _dirtyFlags
            _dirtyFlags = 0L
            flags
        }
        val itemData = summary
        var isBarcode = true
        var barcodeDataInfo: BarcodeData? = null
        var hasBarcode = false
        var noBarcode = false
        var hasRetry = false
        var shareButtonVisibility = 0
        var showShareAction = 0
        var showSaveAction = 0
        var showDownloadAction = 0
        var rowFourAlpha = 0.0f

        // All summary-derived values are computed only when the summary or full-rebind bit is set;
        // otherwise they keep the defaults above and no view below is touched.
        if (currentFlags and 6L != 0L) {
            var retryAction: ParcelableUriFlag? = null
            var downloadUrl: String? = null
            var saveUrl: String? = null
            var isCancellable = false

            if (itemData != null) {
                barcodeDataInfo = itemData.barcodeData
                retryAction = itemData.retryAction
                downloadUrl = itemData.pdfUrl
                saveUrl = itemData.sharePenaltyProtocolUrl
                isCancellable = itemData.isCancellable
            }

            // With a null summary every source value stays null or false, so the barcode, retry
            // and URL checks below all take their empty branch.
            hasBarcode = barcodeDataInfo != null
            noBarcode = barcodeDataInfo == null
            hasRetry = retryAction != null
            // Both flags are true when the URL is absent; they drive the GONE visibility of rowOne
            // and rowFive.
            val hasDownload = downloadUrl == null
            val hasSave = saveUrl == null

            if (currentFlags and 6L != 0L) {
                // 0x1000 marks present barcode data and is tested again when isBarcode is decided.
                currentFlags = if (hasBarcode) {
                    currentFlags or 0x1000L
                } else {
                    currentFlags or 0x800L
                }
            }
            if (currentFlags and 6L != 0L) {
                currentFlags = currentFlags or (if (noBarcode) 64L else 32L)
            }
            if (currentFlags and 0x20000L != 0L) {
                currentFlags = currentFlags or (if (noBarcode) 0x400000L else 0x200000L)
            }
            // 0x20000 marks a missing retry action; it later chooses row four's visibility.
            if (currentFlags and 6L != 0L) {
                currentFlags = if (hasRetry) {
                    currentFlags or 0x40000L
                } else {
                    currentFlags or 0x20000L
                }
            }
            if (currentFlags and 6L != 0L) {
                currentFlags = currentFlags or (if (hasDownload) 16L else 8L)
            }
            if (currentFlags and 6L != 0L) {
                currentFlags = currentFlags or (if (hasSave) 1024L else 512L)
            }
            if (currentFlags and 6L != 0L) {
                currentFlags = currentFlags or (if (isCancellable) 16384L else 8192L)
            }

            val retryEnabled = retryAction?.enabled ?: false
            if (currentFlags and 6L != 0L) {
                currentFlags = currentFlags or (if (retryEnabled) 256L else 128L)
            }

            // 8 is View.GONE and 0 is View.VISIBLE, so each row is hidden when its data is
            // missing, and rowThree is shown only for a cancellable item.
            showShareAction = if (noBarcode) 8 else 0
            shareButtonVisibility = if (hasDownload) 8 else 0
            showDownloadAction = if (hasSave) 8 else 0
            showSaveAction = if (isCancellable) 0 else 8
            // A disabled or missing retry action leaves row four half transparent rather than
            // hidden.
            rowFourAlpha = if (retryEnabled) 1.0f else 0.5f
        }

        // isBarcode stays true only when barcode data is present and its matrixType is
        // BarcodeType.BARCODE; a QR-type or other matrix clears it.
        if (currentFlags and 0x1000L == 0L || barcodeDataInfo?.matrixType != BarcodeType.BARCODE) {
            isBarcode = false
        }
        // Without a retry action, row four becomes INVISIBLE (4) when there is no barcode and GONE
        // (8) when there is one; with a retry action it stays VISIBLE.
        val actionVisibility = if (currentFlags and 0x20000L != 0L) {
            if (noBarcode) 4 else 8
        } else {
            0
        }

        var textVisibility = 0
        var statusDrawable: Drawable? = null
        if (currentFlags and 6L != 0L) {
            if (!hasBarcode) {
                isBarcode = false
            }
            if (!hasRetry) {
                textVisibility = actionVisibility
            }
            // These masks set 0x100000 for the barcode message or 0x80000 for the other one, so
            // only the needed string is formatted below.
            currentFlags = currentFlags or (if (isBarcode) 1114112L else 557056L)
            // The icon resource depends only on isBarcode, for example barcode data of BARCODE
            // type picks the first drawable.
            statusDrawable = ViewUtils.getDrawable(
                statusIcon.context,
                if (isBarcode) 2131231193 else 2131231566
            )
        }

        var mainMessage: String? = null
        var penaltyMessage: String? = null
        // Both strings take the summary's serviceName as their format argument, which is null when
        // the summary is null.
        if (currentFlags and 0x180000L != 0L) {
            val serviceName = itemData?.serviceName
            mainMessage = if (currentFlags and 0x100000L != 0L) {
                messageText.resources.getString(2131952714, serviceName)
            } else null
            penaltyMessage = if (currentFlags and 0x80000L != 0L) {
                messageText.resources.getString(2131952716, serviceName)
            } else null
        }
        // When the item is not a barcode, the second string replaces the first; without the
        // summary or full-rebind bit the text stays null, but in that case it is never applied.
        if (currentFlags and 6L != 0L) {
            if (!isBarcode) {
                mainMessage = penaltyMessage
            }
        } else {
            mainMessage = null
        }

        if (currentFlags and 6L != 0L) {
            billWidget.setData(itemData)
            rowOne.visibility = shareButtonVisibility
            rowTwo.visibility = showShareAction
            statusIcon.setImageDrawable(statusDrawable)
            TextViewBindingAdapter.setText(messageText, mainMessage)
            rowThree.visibility = showSaveAction
            rowFour.visibility = textVisibility
            rowFive.visibility = showDownloadAction
            // Alpha is set only on SDK 11 and above.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                rowFour.alpha = rowFourAlpha
            }
        }

        // Listeners are attached only on a full rebind, so summary updates reuse the ones set at
        // init; closeButton gets the download listener, callback 1.
        if (currentFlags and 4L != 0L) {
            rowOne.setOnClickListener(shareListener)
            rowTwo.setOnClickListener(detailsListener)
            rowThree.setOnClickListener(cancelListener)
            rowFour.setOnClickListener(repeatPaymentListener)
            closeButton.setOnClickListener(downloadListener)
            rowFive.setOnClickListener(saveListener)
        }
    }

    companion object {
        /**
         * Keys are layout view ids and values are slots in the bindings array; slot 10 ends up as
         * the superclass's image button.
         */
        val viewIdIndexes = SparseIntArray().apply {
            put(R.id.bill_details_layout, 10)
            put(R.id.status_message_row, 11)
            put(R.id.title_action_layout, 12)
            put(R.id.close, 13)
        }
    }

    /**
     * Requesting bit 4 redraws all rows from the current summary and reattaches every listener.
     */
    override fun invalidateAll() {
        synchronized(this) {
            _dirtyFlags = 4L
        }
        requestRebind()
    }

    /**
     * No observable fields are registered, so field changes never trigger a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
