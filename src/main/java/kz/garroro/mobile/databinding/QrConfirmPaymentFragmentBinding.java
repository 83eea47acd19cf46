/*
 * Declares the binding for the QR payment confirmation screen: nine public view references for the
 * merchant, amount, bonus, sum, account, options and button widgets, plus static factories for the
 * qr_confirm_payment_fragment layout. It declares no bindable variables, so it only gives typed
 * access to the views. Inflate overloads reach inflateInternal, bind overloads cast the base bind,
 * and overloads without a component pass DataBindingUtil's default component.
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
import kz.garroro.mobile.modules.qr.view.widget.QrAmountWidget;
import kz.garroro.mobile.modules.qr.view.widget.QrBonusWidget;
import kz.garroro.mobile.modules.qr.view.widget.QrConfirmAccExpandedWidget;
import kz.garroro.mobile.modules.qr.view.widget.QrConfirmAccWidget;
import kz.garroro.mobile.modules.qr.view.widget.QrMerchantWidget;

public abstract class QrConfirmPaymentFragmentBinding extends ViewDataBinding {
  @NonNull
  public final QrConfirmAccExpandedWidget accountExpandedView;

  @NonNull
  public final QrConfirmAccWidget accountView;

  @NonNull
  public final QrAmountWidget amountSumView;

  @NonNull
  public final QrAmountWidget amountView;

  @NonNull
  public final QrBonusWidget bonusView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final QrMerchantWidget merchant;

  @NonNull
  public final TextView qrPaymentOptions;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the implementation
   * passes 0.
   */
  protected QrConfirmPaymentFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, QrConfirmAccExpandedWidget accountExpandedView,
      QrConfirmAccWidget accountView, QrAmountWidget amountSumView, QrAmountWidget amountView,
      QrBonusWidget bonusView, Button cancelButton, Button confirmButton,
      QrMerchantWidget merchant, TextView qrPaymentOptions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountExpandedView = accountExpandedView;
    this.accountView = accountView;
    this.amountSumView = amountSumView;
    this.amountView = amountView;
    this.bonusView = bonusView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.merchant = merchant;
    this.qrPaymentOptions = qrPaymentOptions;
  }

  /**
   * root supplies layout parameters, and becomes the parent only when attachToRoot is true.
   */
  @NonNull
  public static QrConfirmPaymentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QrConfirmPaymentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<QrConfirmPaymentFragmentBinding>inflateInternal(inflater, R.layout.qr_confirm_payment_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static QrConfirmPaymentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QrConfirmPaymentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<QrConfirmPaymentFragmentBinding>inflateInternal(inflater, R.layout.qr_confirm_payment_fragment, null, false, component);
  }

  /**
   * view is expected to be the root of a qr_confirm_payment_fragment layout, since the bind
   * overloads look it up with that layout id.
   */
  public static QrConfirmPaymentFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QrConfirmPaymentFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (QrConfirmPaymentFragmentBinding)bind(component, view, R.layout.qr_confirm_payment_fragment);
  }
}
