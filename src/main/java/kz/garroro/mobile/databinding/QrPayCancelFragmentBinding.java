/*
 * Gives typed access to the return button, status text and service icon of the
 * qr_pay_cancel_fragment layout, and holds no bindable variables. Each inflate and bind overload
 * ends in the base-class inflateInternal or bind with this layout id. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent(). Nothing here writes to the views, so any
 * text or listener has to be set on the fields directly.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.view.widgets.IconView;

public abstract class QrPayCancelFragmentBinding extends ViewDataBinding {
    @NonNull
    public final Button backToPayment;
    @NonNull
    public final TextView paymentStatus;
    @NonNull
    public final IconView serviceImg;

    /**
     * The three views arrive already found by the subclass and are kept in final fields, set once.
     */
    protected QrPayCancelFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button backToPayment, TextView paymentStatus, IconView serviceImg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backToPayment = backToPayment;
        this.paymentStatus = paymentStatus;
        this.serviceImg = serviceImg;
    }

    /**
     * A non-null root supplies layout parameters for the inflated root element; attachToRoot
     * decides whether the tree is also added to root.
     */
    @NonNull
    public static QrPayCancelFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of type
     * DataBindingComponent.
     * Use the {@link #inflate(LayoutInflater, ViewGroup, boolean)} version instead.
     */
    @NonNull
    @Deprecated
    public static QrPayCancelFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<QrPayCancelFragmentBinding>inflateInternal(inflater, R.layout.qr_pay_cancel_fragment, root, attachToRoot, component);
    }

    /**
     * Inflates detached from any parent and without parent layout parameters; the caller must add
     * binding.getRoot() to a view tree.
     */
    @NonNull
    public static QrPayCancelFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of type
     * DataBindingComponent.
     * Use the {@link #inflate(LayoutInflater)} version instead.
     */
    @NonNull
    @Deprecated
    public static QrPayCancelFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<QrPayCancelFragmentBinding>inflateInternal(inflater, R.layout.qr_pay_cancel_fragment, null, false, component);
    }

    /**
     * view must be the root of an inflated qr_pay_cancel_fragment layout, as the layout id passed
     * on is fixed and the result is cast to this type.
     */
    @NonNull
    public static QrPayCancelFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of type
     * DataBindingComponent.
     * Use the {@link #bind(View)} version instead.
     */
    @NonNull
    @Deprecated
    public static QrPayCancelFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (QrPayCancelFragmentBinding)bind(component, view, R.layout.qr_pay_cancel_fragment);
    }
}
