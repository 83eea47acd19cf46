package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

/**
 * Binding for the loading layout. It has no variables and no named views.
 */
public abstract class PaymentBarcodeLoadingWidgetBinding extends ViewDataBinding {
  protected PaymentBarcodeLoadingWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // _localFieldCount is passed straight through to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PaymentBarcodeLoadingWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * DataBindingUtil passes in the default component for you.
   */
  @Deprecated
  @NonNull
  public static PaymentBarcodeLoadingWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Whether the view is attached depends on attachToRoot. When root is null, attachToRoot has no
    // effect.
    return ViewDataBinding.<PaymentBarcodeLoadingWidgetBinding>inflateInternal(inflater, R.layout.payment_barcode_loading_widget, root, attachToRoot, component);
  }

  @NonNull
  public static PaymentBarcodeLoadingWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * DataBindingUtil passes in the default component for you.
   */
  @Deprecated
  @NonNull
  public static PaymentBarcodeLoadingWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the root view itself.
    return ViewDataBinding.<PaymentBarcodeLoadingWidgetBinding>inflateInternal(inflater, R.layout.payment_barcode_loading_widget, null, false, component);
  }

  @NonNull
  public static PaymentBarcodeLoadingWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * DataBindingUtil passes in the default component for you.
   */
  @Deprecated
  @NonNull
  public static PaymentBarcodeLoadingWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from payment_barcode_loading_widget.
    return (PaymentBarcodeLoadingWidgetBinding)bind(component, view, R.layout.payment_barcode_loading_widget);
  }
}
