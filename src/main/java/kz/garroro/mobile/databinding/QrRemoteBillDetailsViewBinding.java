/*
 * Declares the binding for the qr_remote_bill_details_view layout: it exposes the detailsValue
 * text view, holds a bindable QrBillPaymentParameter and offers static inflate and bind factories.
 * Factories without a component argument pass DataBindingUtil.getDefaultComponent() to the
 * overloads that take one. Those overloads end in ViewDataBinding.inflateInternal or bind with
 * this layout id, and the subclass implements setObj and writes the views.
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

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.qr.model.QrBillPaymentParameter;
import kz.garroro.mobile.view.widgets.FormatTextView;

public abstract class QrRemoteBillDetailsViewBinding extends ViewDataBinding {
  @NonNull
  public final FormatTextView detailsValue;

  @Bindable
  protected QrBillPaymentParameter mObj;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, and detailsValue is
   * the view it resolved from the layout.
   */
  protected QrRemoteBillDetailsViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FormatTextView detailsValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailsValue = detailsValue;
  }

  public abstract void setObj(@Nullable QrBillPaymentParameter Obj);

  @Nullable
  public QrBillPaymentParameter getObj() {
    return mObj;
  }

  @NonNull
  public static QrRemoteBillDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent
   */
  @Deprecated
  @NonNull
  public static QrRemoteBillDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<QrRemoteBillDetailsViewBinding>inflateInternal(inflater, R.layout.qr_remote_bill_details_view, root, attachToRoot, component);
  }

  @NonNull
  public static QrRemoteBillDetailsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent
   */
  @Deprecated
  @NonNull
  public static QrRemoteBillDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<QrRemoteBillDetailsViewBinding>inflateInternal(inflater, R.layout.qr_remote_bill_details_view, null, false, component);
  }

  @NonNull
  public static QrRemoteBillDetailsViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent
   */
  @Deprecated
  @NonNull
  public static QrRemoteBillDetailsViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from this layout, using the layout id to pick the binding.
    return (QrRemoteBillDetailsViewBinding)bind(component, view, R.layout.qr_remote_bill_details_view);
  }
}
