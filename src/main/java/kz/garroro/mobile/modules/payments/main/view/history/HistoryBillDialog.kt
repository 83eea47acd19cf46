/*
 * Shows a full-screen dialog with the details of one payment-history entry, which create stores as
 * a parcelable argument and onCreate reads back before any view is built. onCreateView binds the
 * entry and the dialog itself as the layout's action handler, then adds one detail row per named
 * parameter. User actions arrive through the HistoryBillDialogAct callbacks: close, share a PDF
 * receipt, repeat, open the full receipt, show a matrix code, or cancel the payment after a
 * confirmation alert. Cancellation runs asynchronously under the activity's lock and logs an
 * analytics step at each stage. After a successful cancel or an AsyncException, the OK button
 * refreshes the history and pops this fragment.
 */
package kz.garroro.mobile.modules.payments.main.view.history

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.navigation.targets.payments.ReceiptTarget
import kz.garroro.mobile.databinding.PaymentsMainHistoryBillDetailsViewBinding
import kz.garroro.mobile.databinding.PaymentsMainHistoryBillDialogBinding
import kz.garroro.mobile.modules.payments.common.action.PaymentMatrixCodeAction
import kz.garroro.mobile.modules.payments.common.analytics.event.PaymentAnalyticsDataEvent
import kz.garroro.mobile.modules.payments.common.analytics.logger.PaymentsLogger
import kz.garroro.mobile.modules.payments.common.view.PaymentBarcodeDialog
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow
import kz.garroro.mobile.modules.payments.main.action.PaymentCancelAction
import kz.garroro.mobile.modules.payments.main.model.HistoryBillItem
import kz.garroro.mobile.modules.payments.main.view.history.analytics.HistoryBillAlertEvent
import kz.garroro.mobile.modules.payments.main.view.history.analytics.HistoryBillLogger
import kz.garroro.mobile.modules.payments.main.view.history.analytics.model.Action
import kz.garroro.mobile.modules.payments.main.view.history.analytics.model.Step
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.util.android.file.AbstractShareFileRequest
import kz.garroro.mobile.view.widgets.AlertPopup

class HistoryBillDialog : BaseDialog(), HistoryBillDialogAct {

    companion object {

        private const val ARG_ITEM = "kz.garroro.mobile.HistoryBillDialog#Item"

        /**
         * The only shown way to supply ARG_ITEM; a dialog constructed without it throws
         * IllegalArgumentException in onCreate.
         */
        fun create(item: HistoryBillItem): HistoryBillDialog {
            val dialog = HistoryBillDialog()
            val args = Bundle()
            args.putParcelable(ARG_ITEM, item)
            dialog.arguments = args

            return dialog
        }

    }

    private lateinit var binding: PaymentsMainHistoryBillDialogBinding
    /**
     * Assigned in onCreate and read by every callback, so no callback may run before onCreate.
     */
    private lateinit var item: HistoryBillItem

    /**
     * Every use of flow in this class goes through a safe call, so actions that depend on it do
     * nothing when it yields null.
     */
    private val flow by Flow.FlowDelegate(PaymentMainFlow::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        item = arguments?.getParcelable<HistoryBillItem>(ARG_ITEM)
            ?: throw IllegalArgumentException("HistoryBillItem is null. Create HistoryBillDialog by using static fun create()")
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Fullscreen_Bill)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // super
        val dialog = super.onCreateDialog(savedInstanceState)

        // dialog
        dialog.window?.apply {
            // Sizing the window to match its parent in both directions makes the bill fill the
            // screen instead of wrapping its content.
            setLayout(MATCH_PARENT, MATCH_PARENT)
            setGravity(Gravity.CENTER)
        }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        clearDialogFlagSecure()
        baseActivity?.clearFlagSecure()

        // create data binding
        binding = PaymentsMainHistoryBillDialogBinding.inflate(inflater, container, false).also {
            // The layout reads the entry through obj and sends button presses back through act to
            // the override methods below.
            it.obj = item
            it.act = this
        }

        // create views
        binding.approvedPaymentLayout.let {
            // Parameters with a blank name or value are dropped; for example, three parameters
            // where one has an empty value give two rows. Rows are attached to
            // approvedPaymentLayout in list order.
            val itemsToShow = item.paymentParameters.filter { item -> item.name.isNotBlank() && item.value.isNotBlank() }
            itemsToShow.forEach { item ->
                val detailsLayoutBinding = PaymentsMainHistoryBillDetailsViewBinding.inflate(inflater, it, true)
                detailsLayoutBinding.obj = item
            }
        }

        // Cancelling the dialog tells the flow through onCancelBillDialog.
        setCancelable {
            flow?.onCancelBillDialog()
        }

        // The analytics event is logged whenever the view is created, so a recreated view logs it
        // again.
        PaymentsLogger.log(PaymentAnalyticsDataEvent(item.analyticsData))

        return binding.root
    }

    override fun onClose() {
        baseActivity?.popFragment()
    }

    override fun onShare() {
        val shareUrl = item.shareUrl
        // The name comes from the URL's hash, so the same URL always gives the same file name. A
        // negative hash keeps its sign, giving a name such as payment-receipt-42.pdf or
        // payment-receipt-42 with a leading minus.
        val fileName = "payment-receipt${item.shareUrl.hashCode()}.pdf"
        val action = ShareReceiptRequest(actor, shareUrl, fileName)
        runPlatformRequest(action)
    }

    /**
     * Fixes the MIME type to application/pdf and uses the receipt-share string as the title; the
     * fourth argument is always null.
     */
    class ShareReceiptRequest(actor: Actor? = null, url: String? = null, fileName: String? = null)
        : AbstractShareFileRequest(actor, url, fileName, null, "application/pdf", Res.string(R.string.transfers_receipt_share))

    /**
     * The back button only logs the BACK action. The yes button logs CONFIRM first and then starts
     * the cancel request.
     */
    override fun onPaymentCancelAlertShow() {
        val title = Res.string(R.string.payment_history_cancel_alert_title, item.serviceName)
        AlertPopup(title = title).also { alert ->
            alert.addButton(Res.string(R.string.payment_history_cancel_alert_back)) {
                HistoryBillLogger.log(
                    HistoryBillAlertEvent(
                        step = Step.CONFIRMATION,
                        action = Action.BACK,
                        serviceName = item.serviceName,
                        categoryName = item.categoryName,
                        analyticsData = item.analyticsData
                    )
                )
            }
            alert.addButton(Res.string(R.string.payment_history_cancel_alert_yes)) {
                HistoryBillLogger.log(
                    HistoryBillAlertEvent(
                        step = Step.CONFIRMATION,
                        action = Action.CONFIRM,
                        serviceName = item.serviceName,
                        categoryName = item.categoryName,
                        analyticsData = item.analyticsData
                    )
                )
                cancelPayment()
            }
            alert.showAlert(context)
        }
    }

    private fun cancelPayment() {
        baseActivity?.lockAsync {
            // The exception is caught into a value instead of handled here, so the success path
            // below has its own try block. Errors raised while building the success alert also
            // reach handleException.
            val exc = try {
                PaymentCancelAction.call(item.paymentId).awaitAsync()
                null
            } catch (e: Exception) {
                e
            }

            if (exc == null) {
                try {
                    HistoryBillLogger.log(
                        HistoryBillAlertEvent(
                            step = Step.SUCCESS,
                            serviceName = item.serviceName,
                            categoryName = item.categoryName,
                            analyticsData = item.analyticsData
                        )
                    )
                    AlertPopup(title = Res.string(R.string.payment_history_cancel_alert_success_title, item.serviceName)).also { alert ->
                        alert.addButton(Res.string(R.string.ok_caps)) {
                            // The history is refreshed before the pop, so the list shown next
                            // reflects the cancelled payment.
                            paymentsUnit.mainController.historyProvider.refresh()
                            baseActivity?.popFragment()
                        }
                        alert.showAlert(context)
                    }
                } catch (e: Exception) {
                    handleException(e)
                }
            } else {
                handleException(exc)
            }
        }
    }

    /**
     * An AsyncException logs a FAIL step, using the error title or, if that is null, its
     * description. It then shows the server error with the same refresh-and-close OK button as
     * success. Any other exception, or null, is only logged and the dialog stays open.
     */
    private fun handleException(exc: Exception?) {
        if (exc is AsyncException) {
            HistoryBillLogger.log(
                HistoryBillAlertEvent(
                    step = Step.FAIL,
                    serviceName = item.serviceName,
                    categoryName = item.categoryName,
                    errorMessage = exc.error.title ?: exc.error.description,
                    analyticsData = item.analyticsData
                )
            )
            AlertPopup(exc.error).apply {
                addButton(Res.string(R.string.ok_caps)) {
                    paymentsUnit.mainController.historyProvider.refresh()
                    baseActivity?.popFragment()
                }
                showAlert(actor)
            }
        } else {
            log.error(Exception("Failed to execute PAYMENT_CANCEL", exc))
        }
    }

    override fun onRepeat() {
        // Repeating is delegated to the flow with the whole entry.
        flow?.onWillRepeat(item)
    }

    override fun onFullReceipt(url: String) {
        ReceiptTarget.Pdf(url).launch(actor, false)
    }

    override fun onShowMatrixCode() {
        // Does nothing when the entry has no matrix code or that code has no barcode URL.
        item.matrixCode?.barcodeUrl?.let { barcodeUrl ->
            baseActivity?.lockAsync {
                try {
                    val image = PaymentMatrixCodeAction.call(barcodeUrl).awaitAsync()
                    val dialog = PaymentBarcodeDialog.create(image, barcodeUrl, false, flow?.args?.startedFrom)
                    // Request code 1000 links the barcode dialog to onActivityResult below. Only
                    // AsyncException is caught here.
                    dialog.setTargetFragment(this@HistoryBillDialog, 1000)
                    flow?.flowManager?.execute { push(dialog) }
                } catch (e: AsyncException) {
                    Log(this).error(e)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result closes this dialog only when both codes match. Any other request or result
        // code is ignored.
        if (requestCode == 1000 && resultCode == 1001) {
            baseActivity?.popFragment()
        }
    }

}
