/*
 * Declares the binding type for the public-services error screen. It exposes the stop button and
 * the error label, and holds a PublicServicesErrorObj and a PublicServicesErrorAct as bindable
 * variables. Static factories inflate publicservices_bump_error_fragment or bind an existing view
 * to it. setObj and setAct are abstract, so a concrete binding for this layout decides how the
 * values reach the views, while the getters return whatever was last stored.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.publicservices.model.PublicServicesErrorAct;
import kz.garroro.mobile.modules.publicservices.model.PublicServicesErrorObj;

public abstract class PublicservicesBumpErrorFragmentBinding extends ViewDataBinding {

    public final Button bumpStopErrorButton;

    public final TextView errorLabel;

    /**
     * mObj is the data for the error screen and mAct its action handler; both are null until a
     * setter runs.
     */
    @Bindable
    protected PublicServicesErrorObj mObj;

    @Bindable
    protected PublicServicesErrorAct mAct;

    /**
     * Stores the two view references the subclass passes in. _localFieldCount is forwarded so the
     * base class can size its tracking of observable fields.
     */
    protected PublicservicesBumpErrorFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button bumpStopErrorButton
        , TextView errorLabel
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bumpStopErrorButton = bumpStopErrorButton;
        this.errorLabel = errorLabel;
    }
    public abstract void setObj(@Nullable PublicServicesErrorObj obj);

    @Nullable
    public PublicServicesErrorObj getObj() {
        return mObj;
    }

    public abstract void setAct(@Nullable PublicServicesErrorAct act);

    @Nullable
    public PublicServicesErrorAct getAct() {
        return mAct;
    }

    /**
     * attachToRoot true adds the inflated view to root. The default component from DataBindingUtil
     * stands in for the missing argument.
     */
    @NonNull
    public static PublicservicesBumpErrorFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PublicservicesBumpErrorFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (PublicservicesBumpErrorFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.publicservices_bump_error_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PublicservicesBumpErrorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PublicservicesBumpErrorFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return (PublicservicesBumpErrorFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.publicservices_bump_error_fragment, null, false, bindingComponent);
    }
    @NonNull
    public static PublicservicesBumpErrorFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PublicservicesBumpErrorFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells the library which binding class to create for the view, and the cast
        // holds only if that class extends this type.
        return (PublicservicesBumpErrorFragmentBinding)bind(bindingComponent, view, kz.garroro.mobile.R.layout.publicservices_bump_error_fragment);
    }
}
