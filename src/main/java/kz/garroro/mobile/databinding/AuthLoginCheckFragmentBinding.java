/*
 * Exposes the phone number field and submit button of the auth_login_check_fragment layout as
 * public final fields. The static inflate and bind overloads all resolve to inflateInternal or
 * bind with this layout id and cast the returned binding to this type. Those without a component
 * argument forward to the deprecated ones with DataBindingUtil.getDefaultComponent().
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class AuthLoginCheckFragmentBinding extends ViewDataBinding {

    @NonNull
    public final kz.garroro.mobile.view.fields.MaskedPhoneNumberField phoneNumber;
    @NonNull
    public final android.widget.Button submit;

    /**
     * Receives the two views already cast by the subclass from its bindings array.
     * _localFieldCount goes to ViewDataBinding unchanged.
     */
    protected AuthLoginCheckFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , kz.garroro.mobile.view.fields.MaskedPhoneNumberField phoneNumber
        , android.widget.Button submit
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.phoneNumber = phoneNumber;
        this.submit = submit;
    }

    @NonNull
    public static AuthLoginCheckFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AuthLoginCheckFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true, the inflated view is added to root. With false, root only
        // supplies layout parameters.
        return (AuthLoginCheckFragmentBinding) ViewDataBinding.inflateInternal(inflater, kz.garroro.mobile.R.layout.auth_login_check_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AuthLoginCheckFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AuthLoginCheckFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the root's XML layout parameters are
        // not resolved against a parent, and the caller adds the view later.
        return (AuthLoginCheckFragmentBinding) ViewDataBinding.inflateInternal(inflater, kz.garroro.mobile.R.layout.auth_login_check_fragment, null, false, bindingComponent);
    }
    @NonNull
    public static AuthLoginCheckFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AuthLoginCheckFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Used for an already-inflated view: it creates no view hierarchy, only the binding object
        // around it.
        return (AuthLoginCheckFragmentBinding)bind(bindingComponent, view, kz.garroro.mobile.R.layout.auth_login_check_fragment);
    }
}
