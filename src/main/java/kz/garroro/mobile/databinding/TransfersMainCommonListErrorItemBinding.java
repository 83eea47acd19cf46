/*
 * Declares the binding for the list error item layout, which carries two bindable variables: an
 * object supplying the shown content and an action handler. The setters are abstract so the
 * implementing subclass can mark its own dirty bits and schedule a rebind. The getters return the
 * protected fields as last set. The static inflate and bind overloads without a component pass
 * DataBindingUtil's default one to the overloads that take it. Those overloads cast
 * ViewDataBinding's result for transfers_main_common_list_error_item.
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
import kz.garroro.mobile.modules.payments.common.binding.ListErrorAct;
import kz.garroro.mobile.modules.payments.common.binding.ListErrorObj;

public abstract class TransfersMainCommonListErrorItemBinding extends ViewDataBinding {
    /**
     * Supplies the item's content; may be null, and getObj returns whatever was last set.
     */
    @Bindable
    protected ListErrorObj mObj;

    /**
     * Handles the item's retry action; may be null.
     */
    @Bindable
    protected ListErrorAct mAct;

    protected TransfersMainCommonListErrorItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setObj(@Nullable ListErrorObj Obj);

    @Nullable
    public ListErrorObj getObj() {
        return mObj;
    }

    public abstract void setAct(@Nullable ListErrorAct Act);

    @Nullable
    public ListErrorAct getAct() {
        return mAct;
    }

    @NonNull
    public static TransfersMainCommonListErrorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form with the default binding component; attachToRoot decides
        // whether the inflated view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransfersMainCommonListErrorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (TransfersMainCommonListErrorItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.transfers_main_common_list_error_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TransfersMainCommonListErrorItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransfersMainCommonListErrorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null parent and attachToRoot false, so the view is inflated standalone and not
        // attached anywhere.
        return (TransfersMainCommonListErrorItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.transfers_main_common_list_error_item, null, false, bindingComponent);
    }
    @NonNull
    public static TransfersMainCommonListErrorItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransfersMainCommonListErrorItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds an already inflated view; the cast requires that view to come from this layout.
        return (TransfersMainCommonListErrorItemBinding)bind(bindingComponent, view, R.layout.transfers_main_common_list_error_item);
    }
}
