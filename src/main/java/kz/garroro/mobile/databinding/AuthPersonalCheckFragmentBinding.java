/*
 * Exposes the five views of the auth_personal_check_fragment layout as public final fields, plus
 * one bindable Boolean variable, obj. The base class holds mObj and getObj reads it, while setObj
 * is abstract, so the concrete subclass stores the value and handles any rebind. Instances come
 * from the static inflate and bind overloads, each of which passes this layout id to
 * ViewDataBinding and casts the result.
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

public abstract class AuthPersonalCheckFragmentBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected Boolean mObj;
    @NonNull
    public final android.widget.ScrollView authScrollView;
    @NonNull
    public final kz.garroro.mobile.view.fields.MaskedDateField birthDate;
    @NonNull
    public final kz.garroro.mobile.view.fields.MaskedEditTextField iinTextField;
    @NonNull
    public final kz.garroro.mobile.view.fields.TextField nameEditText;
    @NonNull
    public final android.widget.Button nextStepButton;

    /**
     * Views are stored exactly as passed; the subclass supplies them already cast from its
     * bindings array.
     */
    protected AuthPersonalCheckFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ScrollView authScrollView
        , kz.garroro.mobile.view.fields.MaskedDateField birthDate
        , kz.garroro.mobile.view.fields.MaskedEditTextField iinTextField
        , kz.garroro.mobile.view.fields.TextField nameEditText
        , android.widget.Button nextStepButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.authScrollView = authScrollView;
        this.birthDate = birthDate;
        this.iinTextField = iinTextField;
        this.nameEditText = nameEditText;
        this.nextStepButton = nextStepButton;
    }
    /**
     * Abstract, so the subclass decides how the value is recorded in mObj and whether views are
     * updated. Nothing in this class changes mObj.
     */
    public abstract void setObj(@Nullable Boolean obj);
    /**
     * Returns null until a value has been set, because mObj is a boxed Boolean with no initial
     * value.
     */
    @Nullable
    public Boolean getObj() {
        return mObj;
    }

    @NonNull
    public static AuthPersonalCheckFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AuthPersonalCheckFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The data binding library resolves the concrete binding for this layout id, and the
        // result is cast to this type.
        return (AuthPersonalCheckFragmentBinding) ViewDataBinding.inflateInternal(inflater, kz.garroro.mobile.R.layout.auth_personal_check_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AuthPersonalCheckFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AuthPersonalCheckFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (AuthPersonalCheckFragmentBinding) ViewDataBinding.inflateInternal(inflater, kz.garroro.mobile.R.layout.auth_personal_check_fragment, null, false, bindingComponent);
    }
    @NonNull
    public static AuthPersonalCheckFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AuthPersonalCheckFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds an existing view. Afterwards obj is still null until the caller invokes setObj.
        return (AuthPersonalCheckFragmentBinding)bind(bindingComponent, view, kz.garroro.mobile.R.layout.auth_personal_check_fragment);
    }
}
