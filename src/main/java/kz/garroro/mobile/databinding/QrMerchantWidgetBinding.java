package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.view.widgets.IconView;

/**
 * Binding for qr_merchant_widget; it declares no variables, so views are filled from code.
 */
public abstract class QrMerchantWidgetBinding extends ViewDataBinding {
    @NonNull
    public final IconView merchantIcon;
    @NonNull
    public final TextView merchantName;

    protected QrMerchantWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
            IconView merchantIcon, TextView merchantName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.merchantIcon = merchantIcon;
        this.merchantName = merchantName;
    }

    @NonNull
    public static QrMerchantWidgetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the app-wide default component, keeping custom adapters in effect.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of type
     * DataBindingComponent.
     * Use the {@link #inflate(LayoutInflater, ViewGroup, boolean)} version instead.
     */
    @NonNull
    @Deprecated
    public static QrMerchantWidgetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Must name R.layout.qr_merchant_widget or the returned binding is of another type.
        return ViewDataBinding.<QrMerchantWidgetBinding>inflateInternal(inflater, R.layout.qr_merchant_widget, root, attachToRoot, component);
    }

    @NonNull
    public static QrMerchantWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of type
     * DataBindingComponent.
     * Use the {@link #inflate(LayoutInflater)} version instead.
     */
    @NonNull
    @Deprecated
    public static QrMerchantWidgetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates without a parent; the caller attaches the root view.
        return ViewDataBinding.<QrMerchantWidgetBinding>inflateInternal(inflater, R.layout.qr_merchant_widget, null, false, component);
    }

    @NonNull
    public static QrMerchantWidgetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of type
     * DataBindingComponent.
     * Use the {@link #bind(View)} version instead.
     */
    @NonNull
    @Deprecated
    public static QrMerchantWidgetBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from qr_merchant_widget, or the cast fails.
        return (QrMerchantWidgetBinding)bind(component, view, R.layout.qr_merchant_widget);
    }
}
