package receipt

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import app.barcode.HistoryBillItem
import app.dispatch3.ActivityTaskScheduler
import app.flow.base.FlowDelegate
import app.receipt.dialog2.BaseReceiptDialogFragment
import app.repository.HostFragment
import app.ui.dialog.ViewUtils
import kz.garroro.ds_receipt.presentation.views.screen.ReceiptScreenView
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import receipt.model.ReceiptDialogUiModel

/**
 * The redesigned payments receipt (PaymentMainFlow shows it for a history bill when the main
 * screen is the redesigned one; HistoryBillDialog is the older screen for the same item). The
 * screen model comes ready from newInstance; the bill itself is kept as [item] for the toolbar
 * actions (ReceiptToolbarHandler), the link cell and the navbar (ReceiptSupplier).
 */
class ReceiptDialog : BaseReceiptDialogFragment() {

    override val flow: PaymentMainFlow? by FlowDelegate(PaymentMainFlow::class.java)

    var item: HistoryBillItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        item = arguments?.getParcelable(KEY_ITEM)
        // The screen model comes under this dialog's own key (ScreenFactory.newReceiptRedesignDialog
        // puts it there), unless the base already took one from its key.
        if (uiData == null) {
            uiData = arguments?.getParcelable(KEY_UI_MODEL)
        }
    }

    override fun onViewBound(holder: HostFragment, bundle: Bundle?) {
        (holder.third as ReceiptScreenView).apply {
            data.value = uiData
            // Navbar: close; link cell: the fiscal receipt; toolbar items: by their tag.
            onNavbarClick.value = { ReceiptSupplier(this@ReceiptDialog, 0).invoke() }
            onLinkCellClicked.value = { ReceiptSupplier(this@ReceiptDialog, 1).invoke() }
            onToolbarClick.value = { toolbarItem -> ReceiptToolbarHandler(this@ReceiptDialog, 1).invoke(toolbarItem) }
        }
        // The cancel-confirmation alert answers under the key it was built with.
        ViewUtils.registerForResultAlert(this, CANCEL_ALERT_KEY, ReceiptToolbarHandler(this, 0))
    }

    /** Cancelling the dialog closes it, as the navbar does. */
    override fun onBindViews() {
        close()
    }

    /** Leaves the receipt: the flow pops its last step, as HistoryBillDialog's cancel does. */
    fun close() {
        flow?.popLast()
    }

    companion object {
        // The keys ScreenFactory.newReceiptRedesignDialog builds the dialog's arguments with.
        private const val KEY_ITEM = "ReceiptRedesignDialog#Item"
        private const val KEY_UI_MODEL = "ReceiptRedesignDialog#UiModel"
        private const val CANCEL_ALERT_KEY = "ReceiptRedesignDialog#CancelAlert"

        fun newInstance(item: HistoryBillItem, uiModel: ReceiptDialogUiModel): ReceiptDialog =
            ReceiptDialog().apply {
                arguments = bundleOf(
                    KEY_ITEM to item,
                    KEY_UI_MODEL to uiModel,
                )
            }
    }
}

/** The actor's context while it is alive ([ActivityTaskScheduler.getContextOrNull]), read as a property. */
internal val ActivityTaskScheduler.contextOrNull: Context?
    get() = getContextOrNull()
