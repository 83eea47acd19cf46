package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.R
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.DsStatusIcon
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.button.DsButtonBar
import kz.garroro.core.ui.design_system.core_components.dropdown_payment.DsDropdownPayment
import kz.garroro.core.ui.design_system.core_components.informer.view.DsInformer
import kz.garroro.core.ui.design_system.core_components.input.input_sum.DsInputGroupSum
import kz.garroro.core.ui.design_system.core_components.input.input_sum.DsInputSum

/**
 * View binding of layout_dialog_backdrop_for_input_amount, the own-transfer amount backdrop
 * (OwnTransferBackdropFragment). The layout is a merge, so [inflate] adds its views to the sheet's
 * root and binds that root. The fragment reads the views as cellActionBackdrop, amount,
 * multiCurrencyAmount, sourceInformer, targetInformer, cellItemReceipt and diTarget (the target
 * island the fragment pads for the button: "di" as DsConfirmFragmentBinding's islands); its
 * callbacks (SmsEventHandler) read the source and target dropdowns as contentView and textView,
 * the status icon, and five of the fragment's views under other names (btnSubmit, container,
 * layoutView, buttonView, messageView, actionView). Those names are chosen as getters to the
 * fragment's views where the handler uses the same view type in the same role: the confirm
 * button's state, the amount field just bound by bindAmountFields/bindSumFields, the source and
 * target informers bindInformer fills, the bar's description.
 */
class LayoutDialogBackdropForInputAmountBinding private constructor(
    private val rootView: View,
    @JvmField val contentView: DsDropdownPayment,
    @JvmField val textView: DsDropdownPayment,
    @JvmField val diTarget: DsIsland,
    @JvmField val amount: DsInputSum,
    @JvmField val multiCurrencyAmount: DsInputGroupSum,
    @JvmField val sourceInformer: DsInformer,
    @JvmField val targetInformer: DsInformer,
    @JvmField val cellItemReceipt: DsButtonBar,
    @JvmField val cellActionBackdrop: DsButton,
    @JvmField val statusIcon: DsStatusIcon,
) : ViewBinding {

    /** The submit button, [cellActionBackdrop]. */
    val btnSubmit: DsButton
        get() = cellActionBackdrop

    /** The single-currency amount input, [amount]. */
    val container: DsInputSum
        get() = amount

    /** The two-currency amount pair, [multiCurrencyAmount]. */
    val layoutView: DsInputGroupSum
        get() = multiCurrencyAmount

    /** The source account's informer, [sourceInformer]. */
    val buttonView: DsInformer
        get() = sourceInformer

    /** The target account's informer, [targetInformer]. */
    val messageView: DsInformer
        get() = targetInformer

    /** The bar over the button with the exchange difference line, [cellItemReceipt]. */
    val actionView: DsButtonBar
        get() = cellItemReceipt

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): LayoutDialogBackdropForInputAmountBinding {
            inflater.inflate(R.layout.layout_dialog_backdrop_for_input_amount, parent)
            return bind(parent)
        }

        @JvmStatic
        fun bind(rootView: View): LayoutDialogBackdropForInputAmountBinding {
            var id = R.id.contentView
            val source = ViewBindings.findChildViewById<DsDropdownPayment>(rootView, id)
            if (source != null) {
                id = R.id.textView
                val target = ViewBindings.findChildViewById<DsDropdownPayment>(rootView, id)
                if (target != null) {
                    id = R.id.diTarget
                    val targetIsland = ViewBindings.findChildViewById<DsIsland>(rootView, id)
                    if (targetIsland != null) {
                        id = R.id.amount
                        val amount = ViewBindings.findChildViewById<DsInputSum>(rootView, id)
                        if (amount != null) {
                            id = R.id.multiCurrencyAmount
                            val multiCurrencyAmount = ViewBindings.findChildViewById<DsInputGroupSum>(rootView, id)
                            if (multiCurrencyAmount != null) {
                                id = R.id.sourceInformer
                                val sourceInformer = ViewBindings.findChildViewById<DsInformer>(rootView, id)
                                if (sourceInformer != null) {
                                    id = R.id.targetInformer
                                    val targetInformer = ViewBindings.findChildViewById<DsInformer>(rootView, id)
                                    if (targetInformer != null) {
                                        id = R.id.cellItemReceipt
                                        val cellItemReceipt = ViewBindings.findChildViewById<DsButtonBar>(rootView, id)
                                        if (cellItemReceipt != null) {
                                            id = R.id.cellActionBackdrop
                                            val button = ViewBindings.findChildViewById<DsButton>(rootView, id)
                                            if (button != null) {
                                                id = R.id.statusIcon
                                                val statusIcon = ViewBindings.findChildViewById<DsStatusIcon>(rootView, id)
                                                if (statusIcon != null) {
                                                    return LayoutDialogBackdropForInputAmountBinding(
                                                        rootView, source, target, targetIsland, amount, multiCurrencyAmount,
                                                        sourceInformer, targetInformer, cellItemReceipt, button, statusIcon
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
    }
}
