package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.button.DsButtonBar
import kz.garroro.core.ui.design_system.core_components.cell.DsCellDefault
import kz.garroro.core.ui.design_system.core_components.dropdown_payment.DsDropdownPaymentGroup
import kz.garroro.core.ui.design_system.core_components.informer.view.DsInformer
import kz.garroro.core.ui.design_system.core_components.input.view.DsTextArea
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar

/**
 * Views of the SMS confirm screen that SmsConfirmFragment looks up in onCreateView (the button bar
 * and scroll view are only checked there, not kept), under the names TransferEventHandler reads.
 * The ids are those of DsConfirmFragment's screen: 2131362201 the fee cell, 2131362206 the amount
 * cell, 2131362408/2131362409 the info and message islands, 2131362415 the island the info island
 * hangs under, 2131362306 the content layout it ends at (DsConfirmFragment chains its info island
 * between the same two). Chosen by elimination: 2131362230, the one cell id DsConfirmFragment does
 * not look up, is [cellTotal], the third cell the handler reads. [kind] is the binding slot the
 * fragment passes (0).
 */
class TransferScreenBinding(
    private val rootView: ConstraintLayout,
    @JvmField val cellCommission: DsCellDefault,
    @JvmField val cellAmount: DsCellDefault,
    @JvmField val cellTotal: DsCellDefault,
    @JvmField val diBottomSpace: ConstraintLayout,
    @JvmField val diInfoTransfer: DsIsland,
    @JvmField val diMessage: DsIsland,
    @JvmField val diTopSpace: DsIsland,
    @JvmField val button: DsButton,
    @JvmField val dropdownPaymentGroup: DsDropdownPaymentGroup,
    @JvmField val informer: DsInformer,
    @JvmField val navBar: DsNavBar,
    @JvmField val textArea: DsTextArea,
    @JvmField val kind: Int,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * Inflates the confirm screen (layout 2131559177) and looks its views up as SmsConfirmFragment
         * does, for the domestic SMS step (app.lambda2.SmsCodeFragment) that shares the layout.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TransferScreenBinding {
            val root = inflater.inflate(2131559177, parent, false)
            if (attachToParent) parent?.addView(root)
            fun <T : android.view.View> find(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            val binding = TransferScreenBinding(
                root as ConstraintLayout,
                find(2131362201), find(2131362206), find(2131362230),
                find(2131362306), find(2131362408), find(2131362409), find(2131362415),
                find<DsButton>(2131362516).also { find<DsButtonBar>(2131362470) },
                find(2131362478), find(2131362489), find(2131362503), find(2131362511),
                0,
            )
            find<NestedScrollView>(2131363654)
            return binding
        }
    }
}
