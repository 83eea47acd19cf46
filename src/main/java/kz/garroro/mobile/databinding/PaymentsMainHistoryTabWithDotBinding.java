/*
 * Holds the views of the payments_main_history_tab_with_dot layout, which binds no variables and
 * exposes only the indicator ImageView as a public final field. Static inflate overloads create
 * the layout, optionally under a parent, and bind attaches to an existing view; the short forms
 * use DataBindingUtil's default component.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public abstract class PaymentsMainHistoryTabWithDotBinding extends ViewDataBinding {
    /**
     * Public and final so code holding the binding can reach the indicator directly; it is set
     * once by the constructor from the view the subclass looks up by id.
     */
    public final ImageView indicator;
    protected PaymentsMainHistoryTabWithDotBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView indicator) {
        super(_bindingComponent, _root, _localFieldCount);
            this.indicator = indicator;
    }
    public static PaymentsMainHistoryTabWithDotBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component, so both paths
        // inflate the same layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PaymentsMainHistoryTabWithDotBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (PaymentsMainHistoryTabWithDotBinding)ViewDataBinding.inflateInternal(inflater, R.layout.payments_main_history_tab_with_dot, root, attachToRoot, bindingComponent);
    }
    public static PaymentsMainHistoryTabWithDotBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PaymentsMainHistoryTabWithDotBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // No parent is given and nothing is attached, so the caller must add the returned root to
        // its container.
        return (PaymentsMainHistoryTabWithDotBinding)ViewDataBinding.inflateInternal(inflater, R.layout.payments_main_history_tab_with_dot, null, false, bindingComponent);
    }
    public static PaymentsMainHistoryTabWithDotBinding bind(View contentView) {
        return bind(contentView, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PaymentsMainHistoryTabWithDotBinding bind(View contentView, Object bindingComponent) {
        // Attaches to a view already inflated from this layout instead of inflating a new one.
        return (PaymentsMainHistoryTabWithDotBinding)bind(bindingComponent, contentView, R.layout.payments_main_history_tab_with_dot);
    }
}
