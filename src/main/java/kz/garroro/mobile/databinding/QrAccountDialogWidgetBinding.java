/*
 * Declares typed handles and bindable variables for the qr_account_dialog_widget layout: account
 * name, description, amount and amount description texts, an IconView image, a right arrow
 * ImageView and the ConstraintLayout form holding them. It carries an AccountObj model and an
 * AccountSelectDialog.ItemAct action, which a concrete subclass stores through setObj and setAct.
 * Getters return the last stored values. The static helpers inflate or bind through this layout's
 * id, using DataBindingUtil's default component when none is passed.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.qr.view.AccountSelectDialog;
import kz.garroro.mobile.modules.qr.view.model.AccountObj;
import kz.garroro.mobile.view.widgets.IconView;

public abstract class QrAccountDialogWidgetBinding extends ViewDataBinding {
  @NonNull
  public final TextView accountDescription;

  /**
   * accountForm is exposed alongside the texts, so callers can reach the container view directly.
   */
  @NonNull
  public final ConstraintLayout accountForm;

  @NonNull
  public final IconView accountImage;

  @NonNull
  public final TextView accountName;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView amountDescription;

  @NonNull
  public final ImageView arrowRight;

  /**
   * The model read by the subclass bindings. It may be null.
   */
  @Bindable
  protected AccountObj mObj;

  /**
   * The per-item action supplied by the dialog. It may be null.
   */
  @Bindable
  protected AccountSelectDialog.ItemAct mAct;

  /**
   * Every view argument must come from this layout. The order of the parameters must match the
   * order in which the subclass passes them.
   */
  protected QrAccountDialogWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView accountDescription, ConstraintLayout accountForm,
      IconView accountImage, TextView accountName, TextView amount, TextView amountDescription,
      ImageView arrowRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountDescription = accountDescription;
    this.accountForm = accountForm;
    this.accountImage = accountImage;
    this.accountName = accountName;
    this.amount = amount;
    this.amountDescription = amountDescription;
    this.arrowRight = arrowRight;
  }

  public abstract void setObj(@Nullable AccountObj obj);

  @Nullable
  public AccountObj getObj() {
    return mObj;
  }

  public abstract void setAct(@Nullable AccountSelectDialog.ItemAct act);

  @Nullable
  public AccountSelectDialog.ItemAct getAct() {
    return mAct;
  }

  @NonNull
  public static QrAccountDialogWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.qr_account_dialog_widget, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static QrAccountDialogWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates qr_account_dialog_widget. attachToRoot decides whether the view joins root or only
    // takes its layout parameters.
    return ViewDataBinding.<QrAccountDialogWidgetBinding>inflateInternal(inflater, R.layout.qr_account_dialog_widget, root, attachToRoot, component);
  }

  @NonNull
  public static QrAccountDialogWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.qr_account_dialog_widget, null, false, component)
   */
  @NonNull
  @Deprecated
  public static QrAccountDialogWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attachment, the caller places the returned view itself.
    return ViewDataBinding.<QrAccountDialogWidgetBinding>inflateInternal(inflater, R.layout.qr_account_dialog_widget, null, false, component);
  }

  public static QrAccountDialogWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static QrAccountDialogWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from qr_account_dialog_widget.
    return (QrAccountDialogWidgetBinding)bind(component, view, R.layout.qr_account_dialog_widget);
  }
}
