/*
 * Gives typed access to the menu icon, text view and form of the qr_default_account_widget layout,
 * and holds the AccountAct bound to it. Every static inflate and bind overload ends in one of two
 * base-class entry points: inflateInternal, or bind with this layout id. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent(). setAct is abstract, so the act
 * lives in mAct here while a subclass decides how a new value is recorded and pushed to the views.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.qr.view.model.AccountAct;

public abstract class QrDefaultAccountWidgetBinding extends ViewDataBinding {
    @NonNull
    public final ImageView menuIcon;
    @NonNull
    public final TextView sourceTarget;
    @NonNull
    public final ConstraintLayout sourceTargetForm;
    @Bindable
    protected AccountAct mAct;

    /**
     * The views arrive already found by the subclass, so the fields are final and set exactly
     * once; _localFieldCount goes to the base class unchanged.
     */
    protected QrDefaultAccountWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView menuIcon, TextView sourceTarget, ConstraintLayout sourceTargetForm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.menuIcon = menuIcon;
        this.sourceTarget = sourceTarget;
        this.sourceTargetForm = sourceTargetForm;
    }

    public abstract void setAct(@Nullable AccountAct act);

    @Nullable
    public AccountAct getAct() {
        return mAct;
    }

    /**
     * With a non-null root, the inflated root element takes its layout parameters from that
     * parent. With attachToRoot true, the tree is also added to it.
     */
    @NonNull
    public static QrDefaultAccountWidgetBinding inflate(@NonNull LayoutInflater inflater,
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
    public static QrDefaultAccountWidgetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<QrDefaultAccountWidgetBinding>inflateInternal(inflater, R.layout.qr_default_account_widget, root, attachToRoot, component);
    }

    /**
     * No parent is used, so the root element gets no parent layout parameters and is not attached;
     * the caller must add binding.getRoot() to a view tree itself.
     */
    @NonNull
    public static QrDefaultAccountWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of type
     * DataBindingComponent.
     * Use the {@link #inflate(LayoutInflater)} version instead.
     */
    @NonNull
    @Deprecated
    public static QrDefaultAccountWidgetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<QrDefaultAccountWidgetBinding>inflateInternal(inflater, R.layout.qr_default_account_widget, null, false, component);
    }

    /**
     * view must be the root of an already inflated qr_default_account_widget layout, because the
     * layout id passed on is fixed and the result is cast to this type.
     */
    @NonNull
    public static QrDefaultAccountWidgetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of type
     * DataBindingComponent.
     * Use the {@link #bind(View)} version instead.
     */
    @NonNull
    @Deprecated
    public static QrDefaultAccountWidgetBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (QrDefaultAccountWidgetBinding)bind(component, view, R.layout.qr_default_account_widget);
    }
}
