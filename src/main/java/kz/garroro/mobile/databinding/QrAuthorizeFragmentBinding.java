/*
 * Base binding for the qr_authorize_fragment layout. It exposes authButton and textView and has no
 * variables. Its static inflate and bind methods create or attach an instance through
 * ViewDataBinding for that layout's resource id.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public abstract class QrAuthorizeFragmentBinding extends ViewDataBinding {
    @NonNull
    public final Button authButton;
    @NonNull
    public final TextView textView;

    /**
     * Called by the subclass with the views mapBindings found, in this order: button first, then
     * text view.
     */
    protected QrAuthorizeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button authButton, TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.authButton = authButton;
        this.textView = textView;
    }

    /**
     * The overloads without a component use DataBindingUtil.getDefaultComponent() and delegate to
     * the forms that take one.
     */
    @NonNull
    public static QrAuthorizeFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static QrAuthorizeFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.qr_authorize_fragment. attachToRoot decides whether the view is added
        // to root or only measured against it.
        return ViewDataBinding.<QrAuthorizeFragmentBinding>inflateInternal(inflater, R.layout.qr_authorize_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static QrAuthorizeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static QrAuthorizeFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and does not attach.
        return ViewDataBinding.<QrAuthorizeFragmentBinding>inflateInternal(inflater, R.layout.qr_authorize_fragment, null, false, component);
    }
    @NonNull
    public static QrAuthorizeFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static QrAuthorizeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view of this layout and casts the result.
        return (QrAuthorizeFragmentBinding)bind(component, view, R.layout.qr_authorize_fragment);
    }
}
