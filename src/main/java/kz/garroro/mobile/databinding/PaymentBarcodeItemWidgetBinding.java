/*
 * Declares the binding for the payment barcode item layout, which holds one ImageView and one
 * bindable Bitmap. Static inflate and bind helpers create an instance for that layout or attach
 * one to an existing view. The setter is left abstract for the concrete subclass.
 */
package kz.garroro.mobile.databinding;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public abstract class PaymentBarcodeItemWidgetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView paymentBarcodeImage;

  /**
   * The subclass setter writes this field before it schedules a rebind, and getObj reads it.
   */
  @Bindable
  protected Bitmap mObj;

  /**
   * _localFieldCount tells the base class how many observable fields it tracks; the image view
   * comes from the subclass's mapped view array.
   */
  protected PaymentBarcodeItemWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView paymentBarcodeImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.paymentBarcodeImage = paymentBarcodeImage;
  }

  /**
   * PaymentBarcodeItemWidgetBindingImpl implements this by storing the bitmap, marking it dirty
   * and requesting a rebind.
   */
  public abstract void setObj(@Nullable Bitmap Obj);

  @Nullable
  public Bitmap getObj() {
    return mObj;
  }

  /**
   * Supplies DataBindingUtil's default component; with attachToRoot true the inflated view is
   * added to root.
   */
  @NonNull
  public static PaymentBarcodeItemWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * DataBindingUtil passes in the default component for you.
   */
  @Deprecated
  @NonNull
  public static PaymentBarcodeItemWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PaymentBarcodeItemWidgetBinding>inflateInternal(inflater, R.layout.payment_barcode_item_widget, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the caller must place the returned root view.
   */
  @NonNull
  public static PaymentBarcodeItemWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * DataBindingUtil passes in the default component for you.
   */
  @Deprecated
  @NonNull
  public static PaymentBarcodeItemWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PaymentBarcodeItemWidgetBinding>inflateInternal(inflater, R.layout.payment_barcode_item_widget, null, false, component);
  }

  /**
   * Attaches to a view already inflated from this layout instead of inflating one, and casts the
   * result to this type.
   */
  @NonNull
  public static PaymentBarcodeItemWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * DataBindingUtil passes in the default component for you.
   */
  @Deprecated
  @NonNull
  public static PaymentBarcodeItemWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    return (PaymentBarcodeItemWidgetBinding)bind(component, view, R.layout.payment_barcode_item_widget);
  }
}
