/*
 * Holds the views of an amount-entry layout: two NumericEditText inputs, a Space and the
 * ConstraintLayout that contains them. The constructor sets all of them once, and they never
 * change.
 */
package app.binding2;

import android.view.View;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;

import kz.garroro.mobile.core_common.view.widgets.NumericEditText;

public abstract class AmountInputBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_FLAGS;

    public final NumericEditText amountInput;

    public final Space spacer;

    public final NumericEditText secondAmountInput;

    public final ConstraintLayout contentLayout;

    static {
        DEFAULT_FLAGS = 0;
    }

    public AmountInputBinding(View view, NumericEditText amountInput, Space spacer, NumericEditText secondAmountInput, ConstraintLayout contentLayout) {
        // Passes no binding component and zero observable local fields, so no field-change
        // tracking is set up for subclasses.
        super(null, view, 0);
        this.amountInput = amountInput;
        this.spacer = spacer;
        this.secondAmountInput = secondAmountInput;
        this.contentLayout = contentLayout;
    }
}
