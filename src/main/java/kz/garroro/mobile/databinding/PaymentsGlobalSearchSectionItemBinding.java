/*
 * Declares the typed binding for a whole search-section layout, whose root is a
 * SearchSectionWidget. It has two bindable variables: a GlobalSearchAct under "act" and a
 * GlobalSearchSectionItemObj under "obj". Static inflate and bind factories create or attach the
 * binding for the fixed section layout. The concrete subclass implements the abstract setters, and
 * the getters return the last stored values.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.payments.search.type.global.bindings.GlobalSearchAct;
import kz.garroro.mobile.modules.payments.search.type.global.bindings.GlobalSearchSectionItemObj;

public abstract class PaymentsGlobalSearchSectionItemBinding extends ViewDataBinding {
    /**
     * Gets the item chosen in the section when the section reports a selection; null means
     * selections are ignored.
     */
    @Bindable
    protected GlobalSearchAct mAct;
    /**
     * Passed whole to the section view on each rebind.
     */
    @Bindable
    protected GlobalSearchSectionItemObj mObj;

    /**
     * This layout exposes no views as fields, so only the root and field count reach the base
     * class.
     */
    protected PaymentsGlobalSearchSectionItemBinding(Object _bindingComponent, View _root,
            int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Falls back to the default component, which may be null.
     */
    public static PaymentsGlobalSearchSectionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the section layout, with optional attachment to root under LayoutInflater rules.
     */
    @NonNull
    @Deprecated
    public static PaymentsGlobalSearchSectionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PaymentsGlobalSearchSectionItemBinding>inflateInternal(inflater, R.layout.payments_global_search_section_item, root, attachToRoot, component);
    }

    /**
     * The returned section is not attached to any parent.
     */
    @NonNull
    public static PaymentsGlobalSearchSectionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the four-argument overload called with a null root and attachToRoot false.
     */
    @NonNull
    @Deprecated
    public static PaymentsGlobalSearchSectionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<PaymentsGlobalSearchSectionItemBinding>inflateInternal(inflater, R.layout.payments_global_search_section_item, null, false, component);
    }

    /**
     * Attaches to an existing view inflated from the section layout.
     */
    public static PaymentsGlobalSearchSectionItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast requires the view to come from the section layout.
     */
    @Deprecated
    public static PaymentsGlobalSearchSectionItemBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (PaymentsGlobalSearchSectionItemBinding)bind(component, view, R.layout.payments_global_search_section_item);
    }

    /**
     * Implementations store the value and schedule a rebind.
     */
    public abstract void setAct(@Nullable GlobalSearchAct act);

    /**
     * Null is stored as is, and the next rebind passes it on to the section view.
     */
    public abstract void setObj(@Nullable GlobalSearchSectionItemObj obj);

    @Nullable
    public GlobalSearchAct getAct() {
        return mAct;
    }

    @Nullable
    public GlobalSearchSectionItemObj getObj() {
        return mObj;
    }
}
