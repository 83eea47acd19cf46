/*
 * Declares the binding type for the subscription menu dialog layout. It exposes twelve views as
 * public final fields and holds two bindable variables, an action handler and a subscription
 * object. The subclass implements the setters so each one can mark its own dirty bit. The getters
 * just return the stored field. The static factories inflate or bind with
 * R.layout.transfers_main_subscription_menu_dialog, and the short overloads supply
 * DataBindingUtil.getDefaultComponent().
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.transfers.main.steps.SubscriptionAct;
import kz.garroro.mobile.modules.transfers.main.views.bindings.SubscriptionObj;
import kz.garroro.mobile.view.widgets.IconView;

public abstract class TransfersMainSubscriptionMenuDialogBinding extends ViewDataBinding {

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final ImageView arrowGold;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final LinearLayout cardToGold;

    @NonNull
    public final TextView delete;

    @NonNull
    public final LinearLayout goldToCard;

    @NonNull
    public final TextView rename;

    @NonNull
    public final IconView source;

    @NonNull
    public final IconView sourceGold;

    @NonNull
    public final IconView target;

    @NonNull
    public final IconView targetCard;

    @NonNull
    public final TextView transfer;

    /**
     * Handler that the subclass reads when a click arrives; a null value makes clicks do nothing.
     */
    @Bindable
    protected SubscriptionAct mAct;

    /**
     * Source of the titles, icons and visibilities; null makes every derived value null or hidden
     * on the next rebind.
     */
    @Bindable
    protected SubscriptionObj mObj;

    /**
     * Views arrive already resolved from the subclass's bindings array in parameter order.
     * Swapping two arguments of the same type would still compile but would wire the wrong view to
     * a field.
     */
    protected TransfersMainSubscriptionMenuDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView arrow, ImageView arrowGold, TextView cancel, LinearLayout cardToGold, TextView delete, LinearLayout goldToCard, TextView rename, IconView source, IconView sourceGold, IconView target, IconView targetCard, TextView transfer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrow = arrow;
        this.arrowGold = arrowGold;
        this.cancel = cancel;
        this.cardToGold = cardToGold;
        this.delete = delete;
        this.goldToCard = goldToCard;
        this.rename = rename;
        this.source = source;
        this.sourceGold = sourceGold;
        this.target = target;
        this.targetCard = targetCard;
        this.transfer = transfer;
    }

    /**
     * Abstract so the subclass can set the matching dirty bit and request a rebind; writing mAct
     * directly would skip both.
     */
    public abstract void setAct(@Nullable SubscriptionAct act);

    @Nullable
    public SubscriptionObj getObj() {
        return mObj;
    }

    public abstract void setObj(@Nullable SubscriptionObj obj);

    @Nullable
    public SubscriptionAct getAct() {
        return mAct;
    }


    public static TransfersMainSubscriptionMenuDialogBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static TransfersMainSubscriptionMenuDialogBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object bindingComponent) {
        // When attachToRoot is false, root only supplies layout params and the caller adds the
        // returned view to a parent.
        return ViewDataBinding.<TransfersMainSubscriptionMenuDialogBinding>inflateInternal(inflater, R.layout.transfers_main_subscription_menu_dialog, root, attachToRoot, bindingComponent);
    }

    public static TransfersMainSubscriptionMenuDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static TransfersMainSubscriptionMenuDialogBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return ViewDataBinding.<TransfersMainSubscriptionMenuDialogBinding>inflateInternal(inflater, R.layout.transfers_main_subscription_menu_dialog, null, false, bindingComponent);
    }

    public static TransfersMainSubscriptionMenuDialogBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TransfersMainSubscriptionMenuDialogBinding bind(View view, Object bindingComponent) {
        // The cast holds only when view was inflated from the menu dialog layout.
        return (TransfersMainSubscriptionMenuDialogBinding)bind(bindingComponent, view, R.layout.transfers_main_subscription_menu_dialog);
    }
}
