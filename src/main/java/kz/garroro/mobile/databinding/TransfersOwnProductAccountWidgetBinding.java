/*
 * Declares the binding for an own-product account widget: six view handles plus two bindable
 * variables, an obj that supplies the account data to show and an act that receives clicks. The
 * getters read the protected fields directly. The setters are abstract so the concrete subclass
 * can mark dirty bits and request a rebind when either value changes. The static inflate and bind
 * overloads resolve to ViewDataBinding's creation for
 * R.layout.transfers_own_product_account_widget.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountAct;
import kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountObj;
import kz.garroro.mobile.view.widgets.IconView;

public abstract class TransfersOwnProductAccountWidgetBinding extends ViewDataBinding {

    /**
     * Written by setObj; the bind pass reads title, icon URL, description, amount, currency and
     * enabled state from it.
     */
    @Bindable
    protected CommonBankAccountObj mObj;

    /**
     * Read at click time rather than at bind time, so the latest value handles each click.
     */
    @Bindable
    protected CommonBankAccountAct mAct;

    /**
     * Clickable container whose background reflects the enabled state.
     */
    public final ConstraintLayout accountForm;

    public final IconView accountImage;

    public final TextView amount;

    public final TextView creditCardDescription;

    public final TextView creditCardName;

    /**
     * No expression in the concrete binding writes to this view; it is only mapped by id.
     */
    public final TextView error;

    protected TransfersOwnProductAccountWidgetBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ConstraintLayout accountForm, IconView accountImage, TextView amount,
        TextView creditCardDescription, TextView creditCardName, TextView error) {
        // The local field count is passed straight through; the concrete subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.accountForm = accountForm;
        this.accountImage = accountImage;
        this.amount = amount;
        this.creditCardDescription = creditCardDescription;
        this.creditCardName = creditCardName;
        this.error = error;
    }

    public CommonBankAccountObj getObj() {
        // Returns the last value given to setObj, or null if none was given.
        return mObj;
    }

    /**
     * Implementations must mark obj dirty so that the next pass refreshes the views.
     */
    public abstract void setObj(@Nullable CommonBankAccountObj obj);

    public CommonBankAccountAct getAct() {
        return mAct;
    }

    /**
     * Implementations store the handler; the click callback reads it later.
     */
    public abstract void setAct(@Nullable CommonBankAccountAct act);

    @NonNull
    public static TransfersOwnProductAccountWidgetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component from DataBindingUtil may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransfersOwnProductAccountWidgetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, the parent only supplies layout parameters.
        return (TransfersOwnProductAccountWidgetBinding)ViewDataBinding.inflateInternal(inflater, R.layout.transfers_own_product_account_widget, root, attachToRoot, component);
    }
    @NonNull
    public static TransfersOwnProductAccountWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransfersOwnProductAccountWidgetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With no parent, the view is returned detached.
        return (TransfersOwnProductAccountWidgetBinding)ViewDataBinding.inflateInternal(inflater, R.layout.transfers_own_product_account_widget, null, false, component);
    }
    @NonNull
    public static TransfersOwnProductAccountWidgetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransfersOwnProductAccountWidgetBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The view must be the root of this layout, because the result is cast to this type.
        return (TransfersOwnProductAccountWidgetBinding)bind(component, view, R.layout.transfers_own_product_account_widget);
    }
}
