/*
 * Declares the binding for a bill details view in payment history. It exposes one formatting text
 * view for the value and one bindable payment parameter object, whose setter subclasses implement.
 * The static inflate overloads create the binding from payments_main_history_bill_details_view.
 * The bind overloads attach it to a view already inflated from that layout, using
 * DataBindingUtil's default component when none is given.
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
import kz.garroro.mobile.modules.payments.main.model.BillPaymentParameter;
import kz.garroro.mobile.view.widgets.FormatTextView;

public abstract class PaymentsMainHistoryBillDetailsViewBinding extends ViewDataBinding {
    /**
     * Value display, supplied through the constructor and fixed for the binding's lifetime.
     */
    @NonNull
    public final FormatTextView detailsValue;
    /**
     * Parameter shown by this view; getObj returns whatever the last setObj stored, and null until
     * one is set.
     */
    @Bindable
    protected BillPaymentParameter mObj;

    protected PaymentsMainHistoryBillDetailsViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FormatTextView detailsValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.detailsValue = detailsValue;
    }

    public abstract void setObj(@Nullable BillPaymentParameter obj);

    @Nullable
    public BillPaymentParameter getObj() {
        return mObj;
    }

    @NonNull
    public static PaymentsMainHistoryBillDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PaymentsMainHistoryBillDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (PaymentsMainHistoryBillDetailsViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.payments_main_history_bill_details_view, root, attachToRoot, component);
    }

    @NonNull
    public static PaymentsMainHistoryBillDetailsViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PaymentsMainHistoryBillDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent and no attachment, so the returned root is detached.
        return (PaymentsMainHistoryBillDetailsViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.payments_main_history_bill_details_view, null, false, component);
    }

    public static PaymentsMainHistoryBillDetailsViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PaymentsMainHistoryBillDetailsViewBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding for a view of this layout; the cast assumes the layout id maps to
        // this type.
        return (PaymentsMainHistoryBillDetailsViewBinding)bind(component, view, R.layout.payments_main_history_bill_details_view);
    }
}
