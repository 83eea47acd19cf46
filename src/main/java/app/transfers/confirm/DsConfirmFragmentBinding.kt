/*
 * Holds the views of the confirm screen's layout as fields, so the fragment can reach each view by
 * name after a single lookup. The fields include the amount, fee, total and purpose cells, the
 * islands, the payment dropdown group, the nav bar, the text area and the button. getRoot returns
 * rootView as the layout's root, which is what the ViewBinding contract hands out.
 */
package app.transfers.confirm

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.cell.DsCellDefault
import kz.garroro.core.ui.design_system.core_components.dropdown_payment.DsDropdownPaymentGroup
import kz.garroro.core.ui.design_system.core_components.input.view.DsTextArea
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar

/**
 * Views of ds_confirm_fragment that DsConfirmFragment keeps after looking them up in
 * onCreateView (the button bar and scroll view are only checked there, not kept).
 */
class DsConfirmFragmentBinding(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val cellTotal: DsCellDefault,
    @JvmField val cellFee: DsCellDefault,
    @JvmField val cellAmount: DsCellDefault,
    @JvmField val cellTransferPurpose: DsCellDefault,
    @JvmField val layout: ConstraintLayout,
    @JvmField val diInfoTransfer: DsIsland,
    @JvmField val diMessage: DsIsland,
    @JvmField val diPurpose: DsIsland,
    @JvmField val islandBottom: DsIsland,
    @JvmField val button: DsButton,
    @JvmField val group: DsDropdownPaymentGroup,
    @JvmField val bar: DsNavBar,
    @JvmField val dsTextArea: DsTextArea,
) : ViewBinding {
    /**
     * The override narrows the return type to ConstraintLayout, so callers get rootView without a
     * cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
