/*
 * Declares the binding type for the subscription list header layout. It exposes no views or
 * variables, only static factories. Each factory ends in ViewDataBinding.inflateInternal or bind
 * with R.layout.transfers_main_subscription_list_header. The overloads without a component
 * argument fill in DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads
 * that take one.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public abstract class TransfersMainSubscriptionListHeaderBinding extends ViewDataBinding {

    protected TransfersMainSubscriptionListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }


    /**
     * Inflates under root. With attachToRoot false, root only supplies layout params, and the
     * caller must add the returned root view itself.
     */
    public static TransfersMainSubscriptionListHeaderBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static TransfersMainSubscriptionListHeaderBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.<TransfersMainSubscriptionListHeaderBinding>inflateInternal(inflater, R.layout.transfers_main_subscription_list_header, root, attachToRoot, bindingComponent);
    }

    public static TransfersMainSubscriptionListHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static TransfersMainSubscriptionListHeaderBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Passes a null parent and false, so the inflated view has no parent and no parent-derived
        // layout params until someone adds it.
        return ViewDataBinding.<TransfersMainSubscriptionListHeaderBinding>inflateInternal(inflater, R.layout.transfers_main_subscription_list_header, null, false, bindingComponent);
    }

    public static TransfersMainSubscriptionListHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TransfersMainSubscriptionListHeaderBinding bind(View view, Object bindingComponent) {
        // The cast holds only when view came from this header layout. The layout id lets the
        // library pick the matching binding class for it.
        return (TransfersMainSubscriptionListHeaderBinding)bind(bindingComponent, view, R.layout.transfers_main_subscription_list_header);
    }
}
