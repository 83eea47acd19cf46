/*
 * Declares typed handles for the multi-currency amount layout: two NumericEditText amount inputs,
 * an arrow frame, a spacer and a ConstraintLayout root. The static inflate and bind helpers all
 * end in ViewDataBinding's layout-id based creation for
 * R.layout.transfers_multi_currency_amount_view and cast the result. The concrete subclass builds
 * each instance and fills these fields through the protected constructor.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.view.widgets.NumericEditText;

public abstract class TransfersMultiCurrencyAmountViewBinding extends ViewDataBinding {

    /**
     * Handles are final and assigned once in the constructor from the mapped view array.
     */
    public final FrameLayout arrow;

    public final NumericEditText sourceAmount;

    public final Space space;

    public final NumericEditText targetAmount;

    public final ConstraintLayout widgetWrap;

    protected TransfersMultiCurrencyAmountViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout arrow, NumericEditText sourceAmount, Space space, NumericEditText targetAmount,
        ConstraintLayout widgetWrap) {
        // The local field count is passed straight through; the concrete subclass passes 0 because
        // it observes no fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.arrow = arrow;
        this.sourceAmount = sourceAmount;
        this.space = space;
        this.targetAmount = targetAmount;
        this.widgetWrap = widgetWrap;
    }

    @NonNull
    public static TransfersMultiCurrencyAmountViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, which is null unless one has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransfersMultiCurrencyAmountViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, LayoutInflater uses the parent only for layout parameters and
        // does not add the view to it.
        return (TransfersMultiCurrencyAmountViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.transfers_multi_currency_amount_view, root, attachToRoot, component);
    }
    @NonNull
    public static TransfersMultiCurrencyAmountViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransfersMultiCurrencyAmountViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so the inflated view is detached and gets no layout parameters from
        // a parent.
        return (TransfersMultiCurrencyAmountViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.transfers_multi_currency_amount_view, null, false, component);
    }
    @NonNull
    public static TransfersMultiCurrencyAmountViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransfersMultiCurrencyAmountViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of this layout, because the result is cast to this type.
        return (TransfersMultiCurrencyAmountViewBinding)bind(component, view, R.layout.transfers_multi_currency_amount_view);
    }
}
