/*
 * Exposes the five views of the auth_kid_card_check_fragment layout as public final fields and
 * offers static inflate and bind entry points. Every entry point ends in
 * ViewDataBinding.inflateInternal or bind with this layout id and casts the result to this type,
 * so the data binding library supplies the concrete subclass registered for the layout. Overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class AuthKidCardCheckFragmentBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout cardLayout;
    @NonNull
    public final kz.garroro.mobile.view.widgets.MaskedEditText cardNumber;
    @NonNull
    public final android.widget.ImageView scanCard;
    @NonNull
    public final android.widget.Button submit;
    @NonNull
    public final android.widget.TextView textInfo;

    /**
     * _localFieldCount is handed to ViewDataBinding unchanged. The view arguments arrive already
     * cast from the subclass's bindings array and are stored as given.
     */
    protected AuthKidCardCheckFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout cardLayout
        , kz.garroro.mobile.view.widgets.MaskedEditText cardNumber
        , android.widget.ImageView scanCard
        , android.widget.Button submit
        , android.widget.TextView textInfo
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardLayout = cardLayout;
        this.cardNumber = cardNumber;
        this.scanCard = scanCard;
        this.submit = submit;
        this.textInfo = textInfo;
    }

    @NonNull
    public static AuthKidCardCheckFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AuthKidCardCheckFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root and attachToRoot follow LayoutInflater.inflate: with attachToRoot false, root only
        // supplies layout parameters and the view is not added to it.
        return (AuthKidCardCheckFragmentBinding) ViewDataBinding.inflateInternal(inflater, kz.garroro.mobile.R.layout.auth_kid_card_check_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AuthKidCardCheckFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AuthKidCardCheckFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null parent and attachToRoot false, so the inflated view stays detached and the
        // caller must add the binding's root view itself.
        return (AuthKidCardCheckFragmentBinding) ViewDataBinding.inflateInternal(inflater, kz.garroro.mobile.R.layout.auth_kid_card_check_fragment, null, false, bindingComponent);
    }
    @NonNull
    public static AuthKidCardCheckFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AuthKidCardCheckFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps a view that is already inflated instead of creating a new hierarchy. The layout id
        // tells the library which binding to build for it.
        return (AuthKidCardCheckFragmentBinding)bind(bindingComponent, view, kz.garroro.mobile.R.layout.auth_kid_card_check_fragment);
    }
}
