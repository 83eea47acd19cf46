package app.transfers.confirm;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import kz.garroro.core.ui.design_system.core_components.DsIsland;
import kz.garroro.core.ui.design_system.core_components.button.DsButton;
import kz.garroro.core.ui.design_system.core_components.cell.DsCellDefault;
import kz.garroro.core.ui.design_system.core_components.dropdown_payment.DsDropdownPaymentGroup;
import kz.garroro.core.ui.design_system.core_components.input.view.DsTextArea;
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar;

/**
 * Views of ds_confirm_fragment that DsConfirmFragment keeps after looking them up in
 * onCreateView (the button bar and scroll view are only checked there, not kept).
 */
public final class DsConfirmFragmentBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final DsCellDefault cellTotal;
    public final DsCellDefault cellFee;
    public final DsCellDefault cellAmount;
    public final DsCellDefault cellTransferPurpose;
    public final ConstraintLayout layout;
    public final DsIsland diInfoTransfer;
    public final DsIsland diMessage;
    public final DsIsland diPurpose;
    public final DsIsland islandBottom;
    public final DsButton button;
    public final DsDropdownPaymentGroup group;
    public final DsNavBar bar;
    public final DsTextArea dsTextArea;

    public DsConfirmFragmentBinding(ConstraintLayout rootView, DsCellDefault cellTotal, DsCellDefault cellFee,
            DsCellDefault cellAmount, DsCellDefault cellTransferPurpose, ConstraintLayout layout,
            DsIsland diInfoTransfer, DsIsland diMessage, DsIsland diPurpose, DsIsland islandBottom,
            DsButton button, DsDropdownPaymentGroup group, DsNavBar bar, DsTextArea dsTextArea) {
        this.rootView = rootView;
        this.cellTotal = cellTotal;
        this.cellFee = cellFee;
        this.cellAmount = cellAmount;
        this.cellTransferPurpose = cellTransferPurpose;
        this.layout = layout;
        this.diInfoTransfer = diInfoTransfer;
        this.diMessage = diMessage;
        this.diPurpose = diPurpose;
        this.islandBottom = islandBottom;
        this.button = button;
        this.group = group;
        this.bar = bar;
        this.dsTextArea = dsTextArea;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
