/*
 * Exposes the stop button and error label of the qr_pay_bump_error_view layout, and stores two
 * bindable values, a QrErrorObj and a QrErrorAct. Their setters are abstract, so a subclass
 * decides how a change is recorded and scheduled. The static inflate and bind overloads all end in
 * the base-class inflateInternal or bind with this layout id. The shorter overloads supply
 * DataBindingUtil.getDefaultComponent() as the component.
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
import kz.garroro.mobile.modules.qr.view.model.QrErrorObj;

public abstract class QrPayBumpErrorViewBinding extends ViewDataBinding {
    @NonNull
    public final Button bumpStopErrorButton;
    @NonNull
    public final TextView errorLabel;
    /**
     * Null until setObj runs; getObj returns whatever was last set, null included.
     */
    @Bindable
    protected QrErrorObj mObj;
    /**
     * Kept apart from mObj, so the act and the displayed object can be replaced independently,
     * each through its own setter.
     */
    @Bindable
    protected QrErrorAct mAct;

    /**
     * Only the two exposed views are passed in; any other view of the layout stays with the
     * subclass.
     */
    protected QrPayBumpErrorViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button bumpStopErrorButton, TextView errorLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bumpStopErrorButton = bumpStopErrorButton;
        this.errorLabel = errorLabel;
    }

    public abstract void setObj(@Nullable QrErrorObj obj);

    @Nullable
    public QrErrorObj getObj() {
        return mObj;
    }

    public abstract void setAct(@Nullable QrErrorAct act);

    @Nullable
    public QrErrorAct getAct() {
        return mAct;
    }

    /**
     * attachToRoot true adds the inflated tree to root. false with a non-null root still uses root
     * to build the layout parameters of the inflated root element.
     */
    @NonNull
    public static QrPayBumpErrorViewBinding inflate(@NonNull LayoutInflater inflater,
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
    public static QrPayBumpErrorViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<QrPayBumpErrorViewBinding>inflateInternal(inflater, R.layout.qr_pay_bump_error_view, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller places binding.getRoot()
     * itself.
     */
    @NonNull
    public static QrPayBumpErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of type
     * DataBindingComponent.
     * Use the {@link #inflate(LayoutInflater)} version instead.
     */
    @NonNull
    @Deprecated
    public static QrPayBumpErrorViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<QrPayBumpErrorViewBinding>inflateInternal(inflater, R.layout.qr_pay_bump_error_view, null, false, component);
    }

    /**
     * view must be the root of an inflated qr_pay_bump_error_view layout, since the layout id
     * passed along is fixed.
     */
    @NonNull
    public static QrPayBumpErrorViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of type
     * DataBindingComponent.
     * Use the {@link #bind(View)} version instead.
     */
    @NonNull
    @Deprecated
    public static QrPayBumpErrorViewBinding bind(@NonNull View view, @Nullable Object component) {
        return (QrPayBumpErrorViewBinding)bind(component, view, R.layout.qr_pay_bump_error_view);
    }
}
