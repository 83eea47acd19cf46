/*
 * Declares the binding for the list loading item layout, which has no bindable variables and
 * exposes no view fields. The static inflate overloads create the binding by inflating
 * payments_main_common_list_loading_item, optionally into a parent. The bind overloads attach to a
 * view already inflated from that layout. The forms without a component argument use
 * DataBindingUtil's default component.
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

public abstract class PaymentsMainCommonListLoadingItemBinding extends ViewDataBinding {
    protected PaymentsMainCommonListLoadingItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static PaymentsMainCommonListLoadingItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the root is added to the parent; the parent is still used
        // to build layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PaymentsMainCommonListLoadingItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (PaymentsMainCommonListLoadingItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.payments_main_common_list_loading_item, root, attachToRoot, component);
    }

    @NonNull
    public static PaymentsMainCommonListLoadingItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PaymentsMainCommonListLoadingItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the root comes back detached.
        return (PaymentsMainCommonListLoadingItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.payments_main_common_list_loading_item, null, false, component);
    }

    public static PaymentsMainCommonListLoadingItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PaymentsMainCommonListLoadingItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from this layout.
        return (PaymentsMainCommonListLoadingItemBinding)bind(component, view, R.layout.payments_main_common_list_loading_item);
    }
}
