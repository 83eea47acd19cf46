/*
 * Declares the binding for the list loading item layout, which has no bindable variables and
 * exposes no views as fields. Its static inflate and bind overloads differ only in whether they
 * take a binding component, a parent and an attach flag. Those without a component pass
 * DataBindingUtil's default one.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public abstract class TransfersMainCommonListLoadingItemBinding extends ViewDataBinding {

    /**
     * The subclass supplies the local field count, which tells the base class how many observable
     * fields to track.
     */
    protected TransfersMainCommonListLoadingItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    @NonNull
    public static TransfersMainCommonListLoadingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransfersMainCommonListLoadingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true the inflated view is added to root.
        return (TransfersMainCommonListLoadingItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.transfers_main_common_list_loading_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TransfersMainCommonListLoadingItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransfersMainCommonListLoadingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching the view.
        return (TransfersMainCommonListLoadingItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.transfers_main_common_list_loading_item, null, false, bindingComponent);
    }
    @NonNull
    public static TransfersMainCommonListLoadingItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransfersMainCommonListLoadingItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must come from this layout; the result is cast to this type.
        return (TransfersMainCommonListLoadingItemBinding)bind(bindingComponent, view, R.layout.transfers_main_common_list_loading_item);
    }
}
