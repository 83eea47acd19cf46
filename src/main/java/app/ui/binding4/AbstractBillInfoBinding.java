/*
 * Abstract data binding that exposes five field views of an inflated form layout as public final
 * fields and inflates that layout through the default binding component. A concrete subclass looks
 * the views up and passes them to the constructor, which hands only the root view upward, with no
 * component and no observed fields.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.widget.LinearLayout;

import kz.garroro.mobile.view.fields.TextField;
import kz.garroro.mobile.payments.process_redesign.view.fields.BillInfoField;
import kz.garroro.mobile.payments.process_redesign.view.fields.NumericInput;
import kz.garroro.mobile.payments.process_redesign.view.fields.SwitchField;

public abstract class AbstractBillInfoBinding extends androidx.databinding.ViewDataBinding {
    public static final int NO_ID;

    public final BillInfoField billInfoField;

    public final LinearLayout detailsLayout;

    public final NumericInput inputField;

    public final SwitchField switchField;

    public final TextField textField;

    static {
        NO_ID = 0;
    }

    public AbstractBillInfoBinding(View view, NumericInput inputField, LinearLayout linearLayout, SwitchField switchField, BillInfoField billInfoField, TextField textField) {
        // A null component and a local field count of 0 mean this base watches no observable
        // fields, so any rebinding is left to subclasses.
        super(null, view, 0);
        this.inputField = inputField;
        detailsLayout = linearLayout;
        this.switchField = switchField;
        this.billInfoField = billInfoField;
        this.textField = textField;
    }

    /** Inflates widget_common_debt_redesign, the layout this binding is mapped to (PaymentFormBinding). */
    public static AbstractBillInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the inflated view only takes root's layout parameters and is
        // not added to it. The generic binding comes back either way.
        return ViewDataBinding.<AbstractBillInfoBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.widget_common_debt_redesign, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
