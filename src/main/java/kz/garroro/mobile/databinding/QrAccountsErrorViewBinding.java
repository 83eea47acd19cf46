/*
 * Base binding for the qr_accounts_error_view layout. It holds the retry button and an
 * AccountSelectDialog variable, and its static inflate and bind methods build or attach an
 * instance through ViewDataBinding using that layout's resource id.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.payments.process.view.AccountSelectDialog;

public abstract class QrAccountsErrorViewBinding extends ViewDataBinding {
    @NonNull
    public final Button retry;
    @Bindable
    protected AccountSelectDialog mAct;

    protected QrAccountsErrorViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button retry) {
        super(_bindingComponent, _root, _localFieldCount);
        this.retry = retry;
    }

    public abstract void setAct(@Nullable AccountSelectDialog act);

    @Nullable
    public AccountSelectDialog getAct() {
        return mAct;
    }

    /**
     * The overloads without a component pass DataBindingUtil.getDefaultComponent() on to the
     * deprecated forms that take one.
     */
    @NonNull
    public static QrAccountsErrorViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static QrAccountsErrorViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated view is added to root or only uses root for
        // its layout parameters.
        return ViewDataBinding.<QrAccountsErrorViewBinding>inflateInternal(inflater, R.layout.qr_accounts_error_view, root, attachToRoot, component);
    }
    @NonNull
    public static QrAccountsErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static QrAccountsErrorViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes no parent and false, so the view is inflated detached and without parent layout
        // parameters.
        return ViewDataBinding.<QrAccountsErrorViewBinding>inflateInternal(inflater, R.layout.qr_accounts_error_view, null, false, component);
    }
    @NonNull
    public static QrAccountsErrorViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static QrAccountsErrorViewBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated, looked up by this layout's resource id, and casts
        // the result to this type.
        return (QrAccountsErrorViewBinding)bind(component, view, R.layout.qr_accounts_error_view);
    }
}
