/*
 * Declares the binding for the payment_qrcode_item_widget layout, which exposes one ImageView and
 * a nullable Bitmap variable. A subclass supplies setObj, and getObj returns the stored bitmap.
 * The static inflate and bind overloads all end in ViewDataBinding's inflateInternal or bind for
 * this layout id; the shorter forms fill in DataBindingUtil's default component.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class PaymentQrcodeItemWidgetBinding extends ViewDataBinding {
    /**
     * This field holds the layout's only view; the Impl binding passes the root view itself here.
     */
    @NonNull
    public final android.widget.ImageView paymentBarcodeImage;
    /**
     * This field holds the bitmap last given to setObj. Impl subclasses read it when binding.
     */
    @Nullable
    @Bindable
    protected android.graphics.Bitmap mObj;

    protected PaymentQrcodeItemWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView paymentBarcodeImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.paymentBarcodeImage = paymentBarcodeImage;
    }
    public abstract void setObj(@Nullable android.graphics.Bitmap Obj);
    @Nullable
    public android.graphics.Bitmap getObj() {
        return mObj;
    }


    /**
     * Inflates the layout with the default component. attachToRoot decides whether the new view is
     * added to root.
     */
    @NonNull
    public static PaymentQrcodeItemWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PaymentQrcodeItemWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<PaymentQrcodeItemWidgetBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.payment_qrcode_item_widget, root, attachToRoot, component);
    }

    @NonNull
    public static PaymentQrcodeItemWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and attachToRoot false, so the caller must add the returned root
     * view itself.
     */
    @Deprecated
    @NonNull
    public static PaymentQrcodeItemWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<PaymentQrcodeItemWidgetBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.payment_qrcode_item_widget, null, false, component);
    }

    @NonNull
    public static PaymentQrcodeItemWidgetBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Looks up the binding for this layout id on an inflated view and casts it to this type.
     */
    @Deprecated
    @NonNull
    public static PaymentQrcodeItemWidgetBinding bind(@NonNull View view, @Nullable Object component) {
        return (PaymentQrcodeItemWidgetBinding)bind(component, view, kz.garroro.mobile.R.layout.payment_qrcode_item_widget);
    }
}
