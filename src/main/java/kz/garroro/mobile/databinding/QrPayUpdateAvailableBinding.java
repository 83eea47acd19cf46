/*
 * Exposes a button and two text views of the qr_pay_update_available layout and stores one
 * bindable QrErrorAct. Its setter is abstract, so a subclass records the change and schedules a
 * rebind. Every static inflate and bind overload reaches the base-class inflateInternal or bind
 * with this layout id. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent().
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.qr.view.model.QrErrorAct;

public abstract class QrPayUpdateAvailableBinding extends ViewDataBinding {
    @NonNull
    public final Button bumpStopErrorButton;
    @NonNull
    public final TextView updateDescription;
    @NonNull
    public final TextView updateTitle;
    @Bindable
    protected QrErrorAct mAct;

    /**
     * The views arrive already found by the subclass and are kept in final fields, set once.
     */
    protected QrPayUpdateAvailableBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button bumpStopErrorButton, TextView updateDescription, TextView updateTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bumpStopErrorButton = bumpStopErrorButton;
        this.updateDescription = updateDescription;
        this.updateTitle = updateTitle;
    }

    public abstract void setAct(@Nullable QrErrorAct act);

    @Nullable
    public QrErrorAct getAct() {
        return mAct;
    }

    /**
     * With a non-null root, the inflated root element gets layout parameters from it; attachToRoot
     * true also adds the tree to root.
     */
    @NonNull
    public static QrPayUpdateAvailableBinding inflate(@NonNull LayoutInflater inflater,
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
    public static QrPayUpdateAvailableBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<QrPayUpdateAvailableBinding>inflateInternal(inflater, R.layout.qr_pay_update_available, root, attachToRoot, component);
    }

    /**
     * No parent is used, so the root is neither attached nor given parent layout parameters; the
     * caller adds binding.getRoot() itself.
     */
    @NonNull
    public static QrPayUpdateAvailableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of type
     * DataBindingComponent.
     * Use the {@link #inflate(LayoutInflater)} version instead.
     */
    @NonNull
    @Deprecated
    public static QrPayUpdateAvailableBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<QrPayUpdateAvailableBinding>inflateInternal(inflater, R.layout.qr_pay_update_available, null, false, component);
    }

    /**
     * view must be the root of an inflated qr_pay_update_available layout, since the layout id
     * passed on is fixed and the result is cast to this type.
     */
    @NonNull
    public static QrPayUpdateAvailableBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of type
     * DataBindingComponent.
     * Use the {@link #bind(View)} version instead.
     */
    @NonNull
    @Deprecated
    public static QrPayUpdateAvailableBinding bind(@NonNull View view, @Nullable Object component) {
        return (QrPayUpdateAvailableBinding)bind(component, view, R.layout.qr_pay_update_available);
    }
}
