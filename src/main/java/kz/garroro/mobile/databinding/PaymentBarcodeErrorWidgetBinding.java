/*
 * Base data binding of the barcode payment error widget. The error button and label come in
 * through the constructor, and the act and obj are held for the subclass, whose setters fill them.
 */
package kz.garroro.mobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.modules.payments.common.binding.PayBarcodeErrorAct;
import kz.garroro.mobile.modules.payments.common.binding.PayBarcodeErrorObj;

/**
 * Base binding for the barcode payment error widget: a label and a button.
 */
public abstract class PaymentBarcodeErrorWidgetBinding extends ViewDataBinding {
  @NonNull
  public final Button errorButton;

  @NonNull
  public final TextView errorLabel;

  /**
   * Null until the subclass's setAct runs; it is protected so the subclass can bind it.
   */
  @Bindable
  protected PayBarcodeErrorAct mAct;

  @Bindable
  protected PayBarcodeErrorObj mObj;

  /**
   * The two views arrive already found and are stored as given.
   */
  protected PaymentBarcodeErrorWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button errorButton, TextView errorLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorButton = errorButton;
    this.errorLabel = errorLabel;
  }

  public abstract void setAct(@Nullable PayBarcodeErrorAct Act);

  public abstract void setObj(@Nullable PayBarcodeErrorObj Obj);
}
