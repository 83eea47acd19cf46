package databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.button.DsButton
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
}
