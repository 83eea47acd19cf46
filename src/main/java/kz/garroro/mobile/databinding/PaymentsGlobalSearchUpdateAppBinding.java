/*
 * Declares the binding for the app-update error layout. It exposes a root holding one button and
 * two text views as final fields, plus two bindable variables: an action handler and a
 * failed-search object. Subclasses implement the setters for those variables to schedule a rebind.
 * The static inflate overloads inflate payments_global_search_update_app through
 * ViewDataBinding.inflateInternal, and the bind overloads attach to a view already inflated from
 * that layout. The forms without a component argument pass DataBindingUtil's default component.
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
import kz.garroro.mobile.modules.payments.search.model.SearchFailedObj;
import kz.garroro.mobile.modules.payments.search.type.global.bindings.GlobalSearchErrorAct;

public abstract class PaymentsGlobalSearchUpdateAppBinding extends ViewDataBinding {
    /**
     * Handler whose onUpdateRequired the implementing class calls when the button is clicked;
     * while it is null, clicks have no effect.
     */
    @Bindable
    protected GlobalSearchErrorAct mAct;

    /**
     * Source of the title and description texts; when it or either field is null, the
     * implementation falls back to string resources.
     */
    @Bindable
    protected SearchFailedObj mObj;
    @NonNull
    public final Button bumpStopErrorButton;
    @NonNull
    public final TextView updateDescription;
    @NonNull
    public final TextView updateTitle;

    /**
     * Stores the view instances already located by the subclass; the field count goes unchanged to
     * ViewDataBinding.
     */
    protected PaymentsGlobalSearchUpdateAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button bumpStopErrorButton, TextView updateDescription, TextView updateTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bumpStopErrorButton = bumpStopErrorButton;
        this.updateDescription = updateDescription;
        this.updateTitle = updateTitle;
    }

    public abstract void setAct(@Nullable GlobalSearchErrorAct act);

    @Nullable
    public GlobalSearchErrorAct getAct() {
        return mAct;
    }

    public abstract void setObj(@Nullable SearchFailedObj obj);

    @Nullable
    public SearchFailedObj getObj() {
        return mObj;
    }

    @NonNull
    public static PaymentsGlobalSearchUpdateAppBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PaymentsGlobalSearchUpdateAppBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (PaymentsGlobalSearchUpdateAppBinding)ViewDataBinding.inflateInternal(inflater, R.layout.payments_global_search_update_app, root, attachToRoot, component);
    }

    @NonNull
    public static PaymentsGlobalSearchUpdateAppBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PaymentsGlobalSearchUpdateAppBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes no parent and false for attach, so the returned root is detached and its layout
        // params are not resolved against a parent.
        return (PaymentsGlobalSearchUpdateAppBinding)ViewDataBinding.inflateInternal(inflater, R.layout.payments_global_search_update_app, null, false, component);
    }

    public static PaymentsGlobalSearchUpdateAppBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PaymentsGlobalSearchUpdateAppBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding for a view inflated from this layout; the cast relies on the layout
        // id mapping to this binding type.
        return (PaymentsGlobalSearchUpdateAppBinding)bind(component, view, R.layout.payments_global_search_update_app);
    }
}
