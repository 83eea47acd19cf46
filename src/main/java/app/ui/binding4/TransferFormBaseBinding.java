/*
 * Base binding for a form layout with a nav bar, five numeric inputs, a switch field, a link cell
 * and a continue button, each kept as a public final field. Its static inflate builds the layout
 * through data binding and returns the framework's binding for it.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.core.ui.design_system.core_components.button.DsButton;
import kz.garroro.core.ui.design_system.core_components.cell.DsLinkCell;
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar2;
import kz.garroro.mobile.payments.process_redesign.view.fields.BillSwitchField;
import kz.garroro.mobile.payments.process_redesign.view.fields.NumericInput;

public abstract class TransferFormBaseBinding extends ViewDataBinding {

    /**
     * Zero, matching the local field count given to the superclass, so no fields are observed.
     */
    public static final int LOCAL_FIELD_COUNT;

    public final NumericInput amountInput;

    public final DsButton continueButton;

    public final NumericInput feeInput;

    public final DsLinkCell linkCell;

    public final NumericInput discountInput;

    public final BillSwitchField switchField;

    public final NumericInput commissionInput;

    public final DsNavBar2 navBar;

    public final NumericInput totalInput;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * Arguments come in the order amount, button, commission, link, nav bar, discount, switch,
     * total, fee, which is not the field order. A subclass must match this list.
     */
    public TransferFormBaseBinding(View view, NumericInput amountInput, DsButton continueButton,
            NumericInput commissionInput, DsLinkCell linkCell, DsNavBar2 navBar, NumericInput discountInput,
            BillSwitchField switchField, NumericInput totalInput, NumericInput feeInput) {
        super(null, view, 0);
        this.amountInput = amountInput;
        this.continueButton = continueButton;
        this.commissionInput = commissionInput;
        this.linkCell = linkCell;
        this.navBar = navBar;
        this.discountInput = discountInput;
        this.switchField = switchField;
        this.totalInput = totalInput;
        this.feeInput = feeInput;
    }

    /** Inflates payments_process_bill_details_fragment_redesign, the layout this binding is mapped to (TransferFormBinding). */
    public static TransferFormBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. A binding that does not extend this class fails the
        // cast on return, and root may be null when attachToRoot is false.
        return ViewDataBinding.<TransferFormBaseBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.payments_process_bill_details_fragment_redesign, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
