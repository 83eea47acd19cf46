/*
 * Declares the binding type for the transfers main tab fragment layout, exposing its ViewPager as
 * the pager field. The static factories inflate or bind with R.layout.transfers_main_tab_fragment
 * through ViewDataBinding.inflateInternal or bind. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones that take it
 * explicitly.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import kz.garroro.mobile.R;

public abstract class TransfersMainTabFragmentBinding extends ViewDataBinding {

    /**
     * Resolved once at construction and never reassigned, so callers can hold onto it for the
     * binding's lifetime.
     */
    @NonNull
    public final ViewPager pager;

    /**
     * The subclass passes the already-located ViewPager, which this constructor stores after the
     * base class sets up the root.
     */
    protected TransfersMainTabFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ViewPager pager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pager = pager;
    }


    public static TransfersMainTabFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static TransfersMainTabFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object bindingComponent) {
        // With attachToRoot false, root only provides layout params and the caller attaches the
        // returned root view.
        return ViewDataBinding.<TransfersMainTabFragmentBinding>inflateInternal(inflater, R.layout.transfers_main_tab_fragment, root, attachToRoot, bindingComponent);
    }

    public static TransfersMainTabFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static TransfersMainTabFragmentBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates detached, with a null parent and attachToRoot false.
        return ViewDataBinding.<TransfersMainTabFragmentBinding>inflateInternal(inflater, R.layout.transfers_main_tab_fragment, null, false, bindingComponent);
    }

    public static TransfersMainTabFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TransfersMainTabFragmentBinding bind(View view, Object bindingComponent) {
        // The cast holds only when view was inflated from the tab fragment layout.
        return (TransfersMainTabFragmentBinding)bind(bindingComponent, view, R.layout.transfers_main_tab_fragment);
    }
}
