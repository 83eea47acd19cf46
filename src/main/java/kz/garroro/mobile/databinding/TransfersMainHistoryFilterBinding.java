/*
 * Declares the binding for the history filter item layout, which carries a filter object supplying
 * the shown text and an action handler for clicks. The setters are abstract so the implementing
 * subclass can mark its own dirty bits and schedule a rebind. The getters return the protected
 * fields as last set. The static inflate and bind overloads without a component pass
 * DataBindingUtil's default one. Each overload casts ViewDataBinding's result for
 * transfers_main_history_filter.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.transfers.main.views.bindings.TransferHistoryFilterItemAct;
import kz.garroro.mobile.modules.transfers.main.views.bindings.TransferHistoryFilterObj;

public abstract class TransfersMainHistoryFilterBinding extends ViewDataBinding {
    /**
     * Supplies the description text; may be null.
     */
    @Bindable
    protected TransferHistoryFilterObj mObj;

    /**
     * Receives row clicks; may be null, in which case a click does nothing.
     */
    @Bindable
    protected TransferHistoryFilterItemAct mAct;

    protected TransfersMainHistoryFilterBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setObj(@Nullable TransferHistoryFilterObj Obj);

    @Nullable
    public TransferHistoryFilterObj getObj() {
        return mObj;
    }

    public abstract void setAct(@Nullable TransferHistoryFilterItemAct Act);

    @Nullable
    public TransferHistoryFilterItemAct getAct() {
        return mAct;
    }

    @NonNull
    public static TransfersMainHistoryFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form with the default binding component; attachToRoot decides
        // whether the view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransfersMainHistoryFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (TransfersMainHistoryFilterBinding)ViewDataBinding.inflateInternal(inflater, R.layout.transfers_main_history_filter, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TransfersMainHistoryFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransfersMainHistoryFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching the view.
        return (TransfersMainHistoryFilterBinding)ViewDataBinding.inflateInternal(inflater, R.layout.transfers_main_history_filter, null, false, bindingComponent);
    }
    @NonNull
    public static TransfersMainHistoryFilterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransfersMainHistoryFilterBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds an already inflated view; the cast requires it to come from this layout.
        return (TransfersMainHistoryFilterBinding)bind(bindingComponent, view, R.layout.transfers_main_history_filter);
    }
}
