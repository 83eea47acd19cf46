/*
 * A bottom-sheet dialog that lists the tickets from its FenveToArgs and writes the chosen tickets
 * back into the payment flow. onCreate must run before onCreateView, because onCreateView reads
 * args. The list adapter is built lazily through DialogCallback from args.items the first time it
 * is used. Cancelling the dialog and a ticket selection both end in handleEvent, which updates the
 * flow parameter for a TicketListParcel and pops the current flow step.
 */
package app.parcel.factory

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.flow.action.ActionBase
import app.flow.base.FlowDelegate
import app.payment.model.FenveTo
import app.payments.barcode.TicketListParcel
import app.colorlabel.ItemsField
import app.ui.binding4.ListCardBaseBinding
import dialog.BaseDialog
import kz.garroro.mobile.payments.flow.PaymentProcessFlow

class TicketsViewModel : BaseDialog(), SelectRegionMarker {

    private val flowDelegate = FlowDelegate(PaymentProcessFlow::class.java)

    /**
     * The current ticket list; it is filled from args.items in onCreate, and it is the list saved
     * on recreation.
     */
    var items: List<FenveTo> = emptyList()

    override val flow: PaymentProcessFlow? get() = flowDelegate.delegate(this) as PaymentProcessFlow?

    val uiState = lazy(DialogCallback(this, 1))
    private val adapter by uiState

    override lateinit var args: FenveToArgs

    private var binding: ListCardBaseBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation the arguments come from the base dialog; after recreation they come
        // from the bundle written in onSaveInstanceState, and a missing entry throws at once.
        args = if (savedInstanceState == null) {
            super.args as FenveToArgs
        } else {
            savedInstanceState.getParcelable("kz.garroro.mobile.payments.process.view.FenveToDialog@Args")
                ?: throw IllegalStateException("Arguments is null")
        }
        // The style has to be set here, before onCreateDialog builds the window.
        setStyle(STYLE_NORMAL, R.style.AppTheme_BottomDialog)
        items = args.items
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.run {
            // The dialog spans the full width, takes the height of its content, and sits at the
            // bottom of the screen.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate<ListCardBaseBinding>(inflater, R.layout.view_ticket_selector_card, container, false)
        binding?.recyclerView?.run {
            layoutManager = LinearLayoutManager(context)
            // Motion event splitting is turned off so that two rows cannot take touches at the
            // same time.
            setMotionEventSplittingEnabled(false)
            adapter = this@TicketsViewModel.adapter as TicketsUiState
        }
        // A null title falls back to a string resource.
        binding?.titleView?.text = args.title ?: getString(ru.garroro.sdk.payment.strings.R.string.garroro_mini_app_create)
        // Cancelling the dialog sends FenveToCancel through handleEvent.
        cancelCallback = DialogCallback(this, 0) as () -> Unit
        binding?.iconView?.setOnClickListener(SummaryClickListener(this, 0))
        binding?.actionButton?.setOnClickListener(SummaryClickListener(this, 1))
        return binding?.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The bundle key must match the one read in onCreate.
        outState.putParcelable(
            "kz.garroro.mobile.payments.process.view.FenveToDialog@Args",
            FenveToArgs(items, args.title, args.paramPath)
        )
    }

    fun handleEvent(event: ActionBase) {
        when (val action = event) {
            is TicketListParcel -> {
                // Nothing happens when there is no flow or the path has no parameter; otherwise
                // the parameter stores the tickets as an extension and gets a display text.
                flow?.getParameter(args.paramPath)?.run {
                    model.extension = ItemsField(action.tickets as MutableList<FenveTo>)
                    action.ticketCount.let { count ->
                        if (count == 0) {
                            setValue(null, true)
                        } else {
                            setValue(resources.getQuantityString(R.plurals.payment_process_list_ticket_select_field_text, count, count), true)
                        }
                    }
                }
            }
        }
        // The step is popped for every event, including cancel, whenever a flow exists.
        flow?.popLast()
    }
}
