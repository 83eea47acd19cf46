/*
 * Shows a bottom-sheet dialog with the previous readings and total amount from a UsageSummary,
 * plus a close button and a submit button. Its data comes from saved state when present and
 * otherwise from the fragment arguments. Opening the view and cancelling the dialog each log an
 * analytics event through the flow's logger when a flow is attached.
 */
package app.parcel.factory

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.bottomsheet.BottomSheetDialog
import dialog.BaseDialog
import app.security2.AnalyticsEvent as PaymentsEvent
import app.flow.base.FlowDelegate
import app.form2.UsageSummary
import app.barcode.ui.ClickDispatcher
import transfers.ui.ActionClickListener
import transfers.ui.ActionRunner
import kz.garroro.mobile.core_common.view.fields.NumericTextField
import kz.garroro.mobile.payments.R
import kz.garroro.mobile.payments.flow.PaymentProcessFlow

public class BillPreviousReadingsDialog : BaseDialog() {

    override val flow: PaymentProcessFlow? by FlowDelegate(PaymentProcessFlow::class.java)

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Logged only on cancel, such as a back press or an outside touch, not on every dismissal.
        flow?.logger?.onResult(PaymentsEvent(18, '\u0000'))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Has to run before onCreateDialog, since the style is read when the dialog is built.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A BottomSheetDialog needs the activity as its context; while detached the default dialog
        // is used.
        val dialog: Dialog = activity?.let { BottomSheetDialog(it, R.style.BottomSheetDialog) }
            ?: super.onCreateDialog(savedInstanceState)

        // The window fills the width, wraps its content and sits at the bottom of the screen.
        dialog.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view =
            inflater.inflate(R.layout.fee_form_dialog_period, container, false)

        // Saved state takes precedence over arguments; if neither has the value, both text fields
        // get null hints and values.
        val countData: UsageSummary? =
            savedInstanceState?.getParcelable<UsageSummary>("kz.garroro.mobile.payments.process.view#BillPreviousReadingsDialog#LastCountData")
                ?: arguments?.getParcelable("kz.garroro.mobile.payments.process.view#BillPreviousReadingsDialog#LastCountData")
        val measure: String? =
            savedInstanceState?.getString("kz.garroro.mobile.payments.process.view#BillPreviousReadingsDialog#Measure")
                ?: arguments?.getString("kz.garroro.mobile.payments.process.view#BillPreviousReadingsDialog#Measure")
        view.findViewById<NumericTextField>(R.id.fee_form_dialog_total_readings).apply {
            setHint(countData?.previousReadingsTitle)
            fieldValue = countData?.previousReadings
            suffix = measure
        }
        view.findViewById<NumericTextField>(R.id.fee_form_dialog_total_amount).apply {
            setHint(countData?.totalAmountTitle)
            fieldValue = countData?.totalAmount
            suffix = "\u20B8"
        }
        view.findViewById<AppCompatImageView>(R.id.fee_form_dialog_close_button)
            .setOnClickListener(ClickDispatcher(this,6))
        view.findViewById<Button>(R.id.submitBtn)
            .setOnClickListener(ActionClickListener(16, countData,this))

        // Cancelling the dialog runs the same action runner kind as the submit button, numbered
        // 16.
        setCancelCallback(ActionRunner(this,16) as () -> Unit)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logged on each view creation, so it logs again when the view is recreated.
        flow?.logger?.onResult(PaymentsEvent(19, '\u0000'))
    }

    public companion object {

    }
}
