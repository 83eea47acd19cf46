/*
 * Describes the data-binding contract for one subscription list row. It exposes the row's icon,
 * info text, menu image and name container, and holds a SubscriptionObj and a SubscriptionListAct
 * as bindable variables. The setters are abstract and are filled in by
 * PaymentsMainSubscriptionItemBindingImpl. The static inflate and bind helpers all use
 * R.layout.payments_main_subscription_item, and the ones without a component fall back to
 * DataBindingUtil's default component.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.payments.main.view.SubscriptionListAct;
import kz.garroro.mobile.modules.payments.main.view.SubscriptionObj;
import kz.garroro.mobile.view.widgets.IconView;

public abstract class PaymentsMainSubscriptionItemBinding extends ViewDataBinding {

    /**
     * Public handles to the row's views, assigned once in the constructor.
     */
    public final IconView icon;
    public final TextView info;
    public final ImageView menu;
    /**
     * nameLayout is a plain container. The Impl class finds it by id and writes no bound values to
     * it.
     */
    public final FrameLayout nameLayout;

    /**
     * Row data; getObj returns it and it is null until setObj stores one.
     */
    @Bindable
    protected SubscriptionObj mObj;
    /**
     * Click handler for the row; it is null until setAct stores one, and the Impl class reads it
     * only when a click arrives.
     */
    @Bindable
    protected SubscriptionListAct mAct;

    /**
     * The view arguments must come in the order icon, info, menu, nameLayout, matching the
     * assignments below.
     */
    protected PaymentsMainSubscriptionItemBinding(Object bindingComponent, View root, int localFieldCount, IconView icon, TextView info, ImageView menu, FrameLayout nameLayout) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.info = info;
        this.menu = menu;
        this.nameLayout = nameLayout;
    }

    /**
     * Null is allowed; the Impl class then shows its default values.
     */
    public abstract void setObj(@Nullable SubscriptionObj obj);

    public SubscriptionObj getObj() {
        return mObj;
    }

    public abstract void setAct(@Nullable SubscriptionListAct act);

    public SubscriptionListAct getAct() {
        return mAct;
    }

    /**
     * Inflates into root, attaching only if attachToRoot is true, using the default component.
     */
    @NonNull
    public static PaymentsMainSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                                          boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This variant passes a caller-chosen bindingComponent through to inflateInternal.
     */
    @Deprecated
    @NonNull
    public static PaymentsMainSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                                          boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<PaymentsMainSubscriptionItemBinding>inflateInternal(inflater, R.layout.payments_main_subscription_item, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates unattached, with no parent.
     */
    @NonNull
    public static PaymentsMainSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PaymentsMainSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater,
                                                                          @Nullable Object bindingComponent) {
        // null root and false attach mean the result carries no parent layout parameters.
        return ViewDataBinding.<PaymentsMainSubscriptionItemBinding>inflateInternal(inflater, R.layout.payments_main_subscription_item, null, false, bindingComponent);
    }
    /**
     * Binds an already inflated row view with the default component.
     */
    @NonNull
    public static PaymentsMainSubscriptionItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PaymentsMainSubscriptionItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // bind is keyed by the subscription item layout id, which is why the result can be cast to
        // this type.
        return (PaymentsMainSubscriptionItemBinding)bind(bindingComponent, view, R.layout.payments_main_subscription_item);
    }
}
