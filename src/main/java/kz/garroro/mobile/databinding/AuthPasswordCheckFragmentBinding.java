/*
 * Exposes the seven views of the auth_password_check_fragment layout, from the scroll container
 * down to the submit button, as public final fields. Callers get an instance through the static
 * inflate or bind overloads. Each overload passes this layout id to ViewDataBinding and casts the
 * result. The overloads without a component forward to the deprecated ones with
 * DataBindingUtil.getDefaultComponent().
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class AuthPasswordCheckFragmentBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ScrollView authScrollView;
    @NonNull
    public final android.widget.LinearLayout passwordCheckForm;
    @NonNull
    public final kz.garroro.mobile.view.fields.TextField passwordField;
    @NonNull
    public final android.widget.LinearLayout passwordLayout;
    @NonNull
    public final kz.garroro.mobile.view.fields.MaskedPhoneNumberField phoneNumberField;
    @NonNull
    public final android.widget.TextView recoveryLink;
    @NonNull
    public final android.widget.Button submitButton;

    /**
     * Argument order is fixed by this signature, not by slot order. The subclass passes slots 4, 3
     * and 2 for the password field, password row and phone field.
     */
    protected AuthPasswordCheckFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ScrollView authScrollView
        , android.widget.LinearLayout passwordCheckForm
        , kz.garroro.mobile.view.fields.TextField passwordField
        , android.widget.LinearLayout passwordLayout
        , kz.garroro.mobile.view.fields.MaskedPhoneNumberField phoneNumberField
        , android.widget.TextView recoveryLink
        , android.widget.Button submitButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.authScrollView = authScrollView;
        this.passwordCheckForm = passwordCheckForm;
        this.passwordField = passwordField;
        this.passwordLayout = passwordLayout;
        this.phoneNumberField = phoneNumberField;
        this.recoveryLink = recoveryLink;
        this.submitButton = submitButton;
    }

    @NonNull
    public static AuthPasswordCheckFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AuthPasswordCheckFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true, the inflated view is added to root; otherwise root only supplies
        // layout parameters.
        return (AuthPasswordCheckFragmentBinding) ViewDataBinding.inflateInternal(inflater, kz.garroro.mobile.R.layout.auth_password_check_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AuthPasswordCheckFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AuthPasswordCheckFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Null parent and no attach: the caller must add the returned binding's root view itself.
        return (AuthPasswordCheckFragmentBinding) ViewDataBinding.inflateInternal(inflater, kz.garroro.mobile.R.layout.auth_password_check_fragment, null, false, bindingComponent);
    }
    @NonNull
    public static AuthPasswordCheckFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AuthPasswordCheckFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps the given view. The binding built for this layout id must be of this type for the
        // cast to succeed.
        return (AuthPasswordCheckFragmentBinding)bind(bindingComponent, view, kz.garroro.mobile.R.layout.auth_password_check_fragment);
    }
}
