/*
 * Declares the typed holder for the single payment-history row layout. The act handler and the obj
 * row data are bindable fields, and the abstract setters are implemented by the concrete binding
 * to mark itself dirty and rebind. Static inflate and bind methods create or attach the binding
 * for payments_main_history_item; the short forms fill in DataBindingUtil's default component.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.payments.main.view.history.HistoryItemAct;
import kz.garroro.mobile.modules.payments.main.view.history.HistoryItemObj;

public abstract class PaymentsMainHistoryItemBinding extends ViewDataBinding {
    @Bindable
    protected HistoryItemAct mAct;
    @Bindable
    protected HistoryItemObj mObj;
    protected PaymentsMainHistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public HistoryItemObj getObj() {
        return mObj;
    }

    public HistoryItemAct getAct() {
        return mAct;
    }
    public abstract void setObj(HistoryItemObj obj);
    public abstract void setAct(HistoryItemAct act);
    public static PaymentsMainHistoryItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PaymentsMainHistoryItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Passing the parent lets the layout root take layout params from it even when
        // attachToRoot is false.
        return (PaymentsMainHistoryItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.payments_main_history_item, root, attachToRoot, bindingComponent);
    }
    public static PaymentsMainHistoryItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PaymentsMainHistoryItemBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // With no parent, the root's layout attributes from the XML are not turned into layout
        // params until the view is added to a container.
        return (PaymentsMainHistoryItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.payments_main_history_item, null, false, bindingComponent);
    }
    public static PaymentsMainHistoryItemBinding bind(View contentView) {
        return bind(contentView, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PaymentsMainHistoryItemBinding bind(View contentView, Object bindingComponent) {
        // Wraps a view already inflated from payments_main_history_item instead of inflating a new
        // one.
        return (PaymentsMainHistoryItemBinding)bind(bindingComponent, contentView, R.layout.payments_main_history_item);
    }
}
