/*
 * Declares the binding for the payment_select_list_alternative_item layout. It exposes four views
 * as final fields, an AlternativeOptionObj that fills the row and a SelectListAct that handles
 * taps. Subclasses implement setAct and setObj, and the getters return the stored values. The
 * static inflate and bind overloads all end in ViewDataBinding's inflateInternal or bind for this
 * layout id; the shorter forms fill in DataBindingUtil's default component.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class PaymentSelectListAlternativeItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView descriptionText;
    /**
     * This is the root ConstraintLayout of the row; the Impl binding attaches the row click
     * listener to it.
     */
    @NonNull
    public final ConstraintLayout layout;
    /**
     * The separator takes no value from either variable and is exposed only for direct access.
     */
    @NonNull
    public final View separator;
    /**
     * In the Impl binding this view shows the option title.
     */
    @NonNull
    public final TextView textView2;
    /**
     * In the Impl binding this receives the option's action URL when the row is tapped.
     */
    @Nullable
    @Bindable
    protected kz.garroro.mobile.modules.payments.process.view.SelectListAct mAct;
    @Nullable
    @Bindable
    protected kz.garroro.mobile.modules.payments.process.view.AlternativeOptionObj mObj;

    protected PaymentSelectListAlternativeItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView descriptionText
        , ConstraintLayout layout
        , View separator
        , TextView textView2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionText = descriptionText;
        this.layout = layout;
        this.separator = separator;
        this.textView2 = textView2;
    }
    public abstract void setAct(@Nullable kz.garroro.mobile.modules.payments.process.view.SelectListAct Act);
    public abstract void setObj(@Nullable kz.garroro.mobile.modules.payments.process.view.AlternativeOptionObj Obj);
    @Nullable
    public kz.garroro.mobile.modules.payments.process.view.AlternativeOptionObj getObj() {
        return mObj;
    }
    @Nullable
    public kz.garroro.mobile.modules.payments.process.view.SelectListAct getAct() {
        return mAct;
    }


    /**
     * Inflates with the default component; attachToRoot decides whether the view joins root.
     */
    @NonNull
    public static PaymentSelectListAlternativeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PaymentSelectListAlternativeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<PaymentSelectListAlternativeItemBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.payment_select_list_alternative_item, root, attachToRoot, component);
    }

    @NonNull
    public static PaymentSelectListAlternativeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and attachToRoot false, so the caller adds the returned view.
     */
    @Deprecated
    @NonNull
    public static PaymentSelectListAlternativeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<PaymentSelectListAlternativeItemBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.payment_select_list_alternative_item, null, false, component);
    }

    @NonNull
    public static PaymentSelectListAlternativeItemBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Looks up the binding for this layout id on an inflated view and casts it to this type.
     */
    @Deprecated
    @NonNull
    public static PaymentSelectListAlternativeItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (PaymentSelectListAlternativeItemBinding)bind(component, view, kz.garroro.mobile.R.layout.payment_select_list_alternative_item);
    }
}
