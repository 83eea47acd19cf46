/*
 * Declares the binding type for one selectable-value row. It exposes the row's time TextView and
 * holds the row's data object and action handler as bindable variables. Static factories either
 * inflate the payments_process_selectable_value_view layout or bind a view that was already
 * inflated. The setters are abstract and left to the concrete binding, which stores the value and
 * schedules a rebind, while the getters here only return the last stored field.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.payments.process.view.fields.MaskedFieldWithSelectableValues;

public abstract class PaymentsProcessSelectableValueViewBinding extends ViewDataBinding {

    public final TextView time;

    /**
     * mObj supplies what the row shows, and mAct receives the tap; both stay null until their
     * setter runs.
     */
    @Bindable
    protected MaskedFieldWithSelectableValues.ItemObj mObj;

    @Bindable
    protected MaskedFieldWithSelectableValues.ItemAct mAct;

    /**
     * _localFieldCount is forwarded so the base class can size its tracking of observable fields;
     * the concrete binding passes 0.
     */
    protected PaymentsProcessSelectableValueViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView time
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.time = time;
    }
    public abstract void setObj(@Nullable MaskedFieldWithSelectableValues.ItemObj obj);

    @Nullable
    public MaskedFieldWithSelectableValues.ItemObj getObj() {
        return mObj;
    }

    public abstract void setAct(@Nullable MaskedFieldWithSelectableValues.ItemAct act);

    @Nullable
    public MaskedFieldWithSelectableValues.ItemAct getAct() {
        return mAct;
    }

    /**
     * Without a component argument, the default component from DataBindingUtil fills the gap.
     * attachToRoot decides whether the inflated row is added to root or only measured against it.
     */
    @NonNull
    public static PaymentsProcessSelectableValueViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PaymentsProcessSelectableValueViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (PaymentsProcessSelectableValueViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.payments_process_selectable_value_view, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PaymentsProcessSelectableValueViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PaymentsProcessSelectableValueViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // This overload passes a null parent and attachToRoot false, so the row comes back
        // detached and the caller must add it to a container.
        return (PaymentsProcessSelectableValueViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.payments_process_selectable_value_view, null, false, bindingComponent);
    }
    @NonNull
    public static PaymentsProcessSelectableValueViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PaymentsProcessSelectableValueViewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells the library which binding class to create for this view, and the
        // result is then cast to this abstract type.
        return (PaymentsProcessSelectableValueViewBinding)bind(bindingComponent, view, kz.garroro.mobile.R.layout.payments_process_selectable_value_view);
    }
}
