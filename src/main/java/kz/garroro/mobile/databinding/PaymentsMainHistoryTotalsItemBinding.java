/*
 * Declares the typed holder for the payments_main_history_totals_item layout: one bindable
 * HistoryTotalsItemObj with a getter and an abstract setter for the concrete binding to implement,
 * plus a public divider view. Static inflate overloads create the layout, with or without a
 * parent, and bind attaches to a view already inflated from it; the short forms pass
 * DataBindingUtil's default component.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.payments.main.view.history.HistoryTotalsItemObj;

public abstract class PaymentsMainHistoryTotalsItemBinding extends ViewDataBinding {
    @Bindable
    protected HistoryTotalsItemObj mObj;
    /**
     * Kept as a plain View, so only View methods such as setVisibility are available without a
     * cast.
     */
    public final View divider;
    protected PaymentsMainHistoryTotalsItemBinding(Object _bindingComponent, View _root, int _localFieldCount, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
            this.divider = divider;
    }
    public HistoryTotalsItemObj getObj() {
        return mObj;
    }
    /**
     * Callers outside the package go through this setter, since the field itself is protected.
     */
    public abstract void setObj(HistoryTotalsItemObj obj);
    public static PaymentsMainHistoryTotalsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PaymentsMainHistoryTotalsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Passing the parent lets the root take layout params from it even when attachToRoot is
        // false.
        return (PaymentsMainHistoryTotalsItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.payments_main_history_totals_item, root, attachToRoot, bindingComponent);
    }
    public static PaymentsMainHistoryTotalsItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PaymentsMainHistoryTotalsItemBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // With no parent the returned root is detached, and the caller must add it to a container.
        return (PaymentsMainHistoryTotalsItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.payments_main_history_totals_item, null, false, bindingComponent);
    }
    public static PaymentsMainHistoryTotalsItemBinding bind(View contentView) {
        return bind(contentView, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PaymentsMainHistoryTotalsItemBinding bind(View contentView, Object bindingComponent) {
        // Attaches to an existing view of this layout instead of inflating a new one.
        return (PaymentsMainHistoryTotalsItemBinding)bind(bindingComponent, contentView, R.layout.payments_main_history_totals_item);
    }
}
