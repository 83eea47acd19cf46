/*
 * Declares the binding API for the transfers_main_item layout. It holds the bindable CategoryObj
 * and CategoryAct but has no view fields, so callers reach views only through the root. The static
 * inflate and bind factories delegate to inflateInternal or bind with that layout, using the
 * default component when none is given, and a subclass supplies the abstract setters.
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
import kz.garroro.mobile.modules.transfers.main.views.bindings.CategoryAct;
import kz.garroro.mobile.modules.transfers.main.views.bindings.CategoryObj;

public abstract class TransfersMainItemBinding extends ViewDataBinding {
    /**
     * Set by the subclass setter and returned by getObj; it may be null.
     */
    @Bindable
    protected CategoryObj mObj;
    @Bindable
    protected CategoryAct mAct;

    /**
     * Takes no view arguments because this binding keeps no references to individual views.
     */
    protected TransfersMainItemBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setObj(@Nullable CategoryObj obj);

    @Nullable
    public CategoryObj getObj() {
        return mObj;
    }

    public abstract void setAct(@Nullable CategoryAct act);

    @Nullable
    public CategoryAct getAct() {
        return mAct;
    }

    @NonNull
    public static TransfersMainItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransfersMainItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal returns the layout's binding, and the cast narrows it to this type.
        return (TransfersMainItemBinding)inflateInternal(inflater, R.layout.transfers_main_item, root, attachToRoot, component);
    }
    @NonNull
    public static TransfersMainItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransfersMainItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the root view is returned detached.
        return (TransfersMainItemBinding)inflateInternal(inflater, R.layout.transfers_main_item, null, false, component);
    }
    @NonNull
    public static TransfersMainItemBinding bind(@NonNull View view) {
        // The view must be the root of transfers_main_item for the cast to hold.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransfersMainItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (TransfersMainItemBinding)bind(component, view, R.layout.transfers_main_item);
    }
}
