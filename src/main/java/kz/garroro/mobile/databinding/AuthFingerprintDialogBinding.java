/*
 * Declares the three views of the fingerprint dialog as final fields that a generated subclass
 * fills through the protected constructor. inflate does not build this class itself; it asks
 * ViewDataBinding.inflateInternal, with the app's default binding component, for the binding
 * registered for the layout and returns it as this base type.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of auth_fingerprint_dialog (base of AuthFingerprintDialogBindingImpl).
 */
public abstract class AuthFingerprintDialogBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView messageLabel;
    @NonNull
    public final android.widget.TextView titleLabel;
    @NonNull
    public final android.widget.Button usePin;

    /**
     * _localFieldCount is the number of observable fields the concrete binding tracks; it is
     * handed to ViewDataBinding unchanged.
     */
    protected AuthFingerprintDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView messageLabel
        , android.widget.TextView titleLabel
        , android.widget.Button usePin
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageLabel = messageLabel;
        this.titleLabel = titleLabel;
        this.usePin = usePin;
    }

    @NonNull
    public static AuthFingerprintDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The cast assumes the layout's registered binding extends this class; otherwise it throws
        // ClassCastException.
        return (AuthFingerprintDialogBinding) ViewDataBinding.inflateInternal(inflater, kz.garroro.mobile.R.layout.auth_fingerprint_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
