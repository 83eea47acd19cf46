/*
 * Full-screen dialog that shows one payment history item, created through create so the item
 * travels in its arguments bundle. onCreate reads the item back before onCreateView binds it to
 * the layout. The view then wires cancel, toggle and widget handlers and listens for results from
 * the barcode dialog.
 */
package app.payments.history

import app.callbacks4.CallbackAdapter
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.barcode.HistoryBillItem
import app.ui.binding4.BillLayoutBinding
import app.flow.base.FlowDelegate
import dialog.BaseDialog
import app.navigation3.DispatchFunction
import kz.garroro.mobile.payments.R
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import app.transfers.ui3.ClickHandler

class HistoryBillDialog : BaseDialog(), ReceiptScreen {
    private val flowDelegate = FlowDelegate(PaymentMainFlow::class.java)
    /**
     * The flow is resolved through the delegate and may be null, so each use in these files is
     * null-safe.
     */
    override val flow: PaymentMainFlow? by flowDelegate
    private lateinit var binding: BillLayoutBinding
    lateinit var item: HistoryBillItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog cannot render without the item, so it throws at once if the arguments are
        // missing or hold no item.
        arguments?.getParcelable<HistoryBillItem>(KEY_ITEM)?.also { item = it } ?: throw IllegalArgumentException(
            "HistoryBillItem is null. Create HistoryBillDialog by using static fun create()"
        )
        setStyle(DialogFragment.STYLE_NORMAL, R.style.RschDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.apply {
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setGravity(Gravity.CENTER)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = BillLayoutBinding.inflate(inflater, container, false).apply {
            summary = item
            bill = this@HistoryBillDialog
        }
        // Cancelling uses action 0, which pops the last flow screen.
        setCancelCallback(DialogAction(this, 0))
        binding.toggleButton.setOnClickListener(ClickHandler(this, 18))
        binding.billWidget.viewHandler = DispatchFunction(this, 1)

        with(childFragmentManager) {
            // The listener is tied to this dialog's lifecycle and receives results posted to the
            // child fragment manager under the barcode request key; callback code 5 handles them.
            setFragmentResultListener(
                "kz.garroro.mobile.payments.common.view.PaymentBarcodeDialog#requestKey",
                this@HistoryBillDialog, CallbackAdapter(this@HistoryBillDialog, 5)
            )
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        allowScreenshots()
    }

    companion object {
        private const val KEY_ITEM = "kz.garroro.mobile.HistoryBillDialog#Item"

        @JvmStatic
        fun create(summary: HistoryBillItem): HistoryBillDialog = HistoryBillDialog().apply {
            arguments = bundleOf(KEY_ITEM to summary)
        }
    }
}
