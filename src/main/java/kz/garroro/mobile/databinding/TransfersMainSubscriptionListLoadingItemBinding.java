/*
 * Declares the binding type for the subscription list loading item layout, with no views or
 * variables exposed, only static factories. Every path resolves to ViewDataBinding.inflateInternal
 * or bind with R.layout.transfers_main_subscription_list_loading_item. The short overloads insert
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads that accept an
 * explicit component.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public abstract class TransfersMainSubscriptionListLoadingItemBinding extends ViewDataBinding {

    protected TransfersMainSubscriptionListLoadingItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }


    /**
     * When attachToRoot is true the inflated view is added to root at once; when false root only
     * provides layout params.
     */
    public static TransfersMainSubscriptionListLoadingItemBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static TransfersMainSubscriptionListLoadingItemBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.<TransfersMainSubscriptionListLoadingItemBinding>inflateInternal(inflater, R.layout.transfers_main_subscription_list_loading_item, root, attachToRoot, bindingComponent);
    }

    public static TransfersMainSubscriptionListLoadingItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static TransfersMainSubscriptionListLoadingItemBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the returned root view is detached
        // and must be added by the caller.
        return ViewDataBinding.<TransfersMainSubscriptionListLoadingItemBinding>inflateInternal(inflater, R.layout.transfers_main_subscription_list_loading_item, null, false, bindingComponent);
    }

    public static TransfersMainSubscriptionListLoadingItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TransfersMainSubscriptionListLoadingItemBinding bind(View view, Object bindingComponent) {
        // The cast succeeds only for a view inflated from the loading item layout, whose id is
        // passed so the right binding class is chosen.
        return (TransfersMainSubscriptionListLoadingItemBinding)bind(bindingComponent, view, R.layout.transfers_main_subscription_list_loading_item);
    }
}
