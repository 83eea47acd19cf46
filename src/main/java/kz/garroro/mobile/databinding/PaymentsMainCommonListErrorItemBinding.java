/*
 * Declares the binding for the list error item layout, which exposes no view fields. It has two
 * bindable variables: an error object supplying an icon and a label, and an action handler for
 * retry. Subclasses implement the setters. The static inflate and bind overloads create the
 * binding for payments_main_common_list_error_item or attach it to an inflated view; the shorter
 * forms pass DataBindingUtil's default component.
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

public abstract class PaymentsMainCommonListErrorItemBinding extends ViewDataBinding {
    /**
     * Icon and label source; in the implementation, a null object passes null to both the image
     * and the text.
     */
    @Bindable
    protected ListErrorObj mObj;

    /**
     * Retry handler; in the implementation, its absence also hides the retry button.
     */
    @Bindable
    protected ListErrorAct mAct;

    protected PaymentsMainCommonListErrorItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setObj(@Nullable ListErrorObj obj);

    @Nullable
    public ListErrorObj getObj() {
        return mObj;
    }

    public abstract void setAct(@Nullable ListErrorAct act);

    @Nullable
    public ListErrorAct getAct() {
        return mAct;
    }

    @NonNull
    public static PaymentsMainCommonListErrorItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PaymentsMainCommonListErrorItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The parent supplies layout params even when attachToRoot is false, in which case the
        // caller adds the root itself.
        return (PaymentsMainCommonListErrorItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.payments_main_common_list_error_item, root, attachToRoot, component);
    }

    @NonNull
    public static PaymentsMainCommonListErrorItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PaymentsMainCommonListErrorItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates without a parent, so the item root comes back unattached and must be added by
        // the caller.
        return (PaymentsMainCommonListErrorItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.payments_main_common_list_error_item, null, false, component);
    }

    public static PaymentsMainCommonListErrorItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PaymentsMainCommonListErrorItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Requires a view inflated from this layout; the cast assumes the layout id maps to this
        // binding type.
        return (PaymentsMainCommonListErrorItemBinding)bind(component, view, R.layout.payments_main_common_list_error_item);
    }
}
