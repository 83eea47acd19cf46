/*
 * Abstract data binding that holds five views of a details layout as public final fields: an
 * amount field, a linear container, a switch, an info field and a text field. It also has a static
 * inflate helper. Subclasses resolve the views from the inflated tree and pass them to the
 * constructor in a fixed argument order, which must stay aligned with theirs.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.view.fields.TextField;
import kz.garroro.mobile.payments.process.view.fields.AmountDetailField;
import kz.garroro.mobile.payments.process.view.fields.DetailedInfoField;
import kz.garroro.mobile.payments.process.view.fields.SwitchField;

public abstract class AbstractDetailsBinding extends androidx.databinding.ViewDataBinding {
    public static final int NO_ID;
    public final AmountDetailField amountField;
    public final LinearLayout detailsLayout;

    public final DetailedInfoField detailedInfoField;
    public final SwitchField switchField;

    public final TextField textField;

    static {
        NO_ID = 0;
    }

    public AbstractDetailsBinding(View view, AmountDetailField amountField, LinearLayout linearLayout, SwitchField switchField, DetailedInfoField detailedInfoField, TextField textField) {
        // Only the root view goes to ViewDataBinding; the null component and zero observed fields
        // leave all change tracking to the subclass.
        super(null, view, 0);
        this.amountField = amountField;
        detailsLayout = linearLayout;
        this.switchField = switchField;
        this.detailedInfoField = detailedInfoField;
        this.textField = textField;
    }

    /** Inflates widget_common_debt, the layout this binding is mapped to (PaymentDetailsBinding2). */
    public static AbstractDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passing DataBindingUtil's default component means a binding made here uses the globally
        // set component rather than one supplied per call.
        return ViewDataBinding.<AbstractDetailsBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.widget_common_debt, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
