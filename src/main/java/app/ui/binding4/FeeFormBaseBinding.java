/*
 * Base data-binding class for a form layout with six numeric fields, four dividers, a toggle, a
 * hint text, a submit button and a ConstraintLayout. A subclass locates these views and passes
 * them to the constructor, which stores each one in a public final field. Callers then reach the
 * views without looking them up.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.view.fields.NumericTextField;

public abstract class FeeFormBaseBinding extends ViewDataBinding {

    /**
     * Stays 0 and matches the 0 given to the superclass as its local field count, so this binding
     * observes no fields.
     */
    public static final int LOCAL_FIELD_COUNT;

    public final NumericTextField amountField;

    public final Button submitButton;

    public final View divider;

    public final SwitchCompat toggle;

    public final NumericTextField minField;

    public final NumericTextField feeField;

    public final TextView hintView;

    public final NumericTextField maxField;

    public final View limitDivider;

    public final View feeDivider;

    public final View maxDivider;

    public final ConstraintLayout rootLayout;

    public final NumericTextField limitField;

    public final NumericTextField totalField;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * The argument order (amount, divider, button, fee, fee divider, hint, limit, …) differs from
     * the field order. Callers must follow the parameter list, not the field list.
     */
    public FeeFormBaseBinding(View view, NumericTextField amountField, View divider, Button submitButton,
            NumericTextField feeField, View feeDivider, TextView hintView, NumericTextField limitField,
            View limitDivider, NumericTextField totalField, ConstraintLayout rootLayout, SwitchCompat toggle,
            NumericTextField minField, NumericTextField maxField, View maxDivider) {
        // No binding component is given, and the view becomes the binding's root.
        super(null, view, 0);
        this.amountField = amountField;
        this.divider = divider;
        this.submitButton = submitButton;
        this.feeField = feeField;
        this.feeDivider = feeDivider;
        this.hintView = hintView;
        this.limitField = limitField;
        this.limitDivider = limitDivider;
        this.totalField = totalField;
        this.rootLayout = rootLayout;
        this.toggle = toggle;
        this.minField = minField;
        this.maxField = maxField;
        this.maxDivider = maxDivider;
    }
}
