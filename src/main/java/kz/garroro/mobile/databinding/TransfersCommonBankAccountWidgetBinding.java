/*
 * Exposes the six views of the transfers_common_bank_account_widget layout as final fields,
 * together with two bindable variables: obj with the account data and act as the click target.
 * Static factories either inflate that layout or attach to a view already inflated from it. Each
 * factory without a component argument forwards to its sibling with DataBindingUtil's default
 * component, and every path ends in the library's inflateInternal or bind for this single layout
 * id. Subclasses implement setObj and setAct, while the getters return whatever was last stored in
 * mObj and mAct.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountAct;
import kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountObj;
import kz.garroro.mobile.view.widgets.IconView;

public abstract class TransfersCommonBankAccountWidgetBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout accountForm;

  @NonNull
  public final IconView accountImage;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView creditCardDescription;

  @NonNull
  public final TextView creditCardName;

  @NonNull
  public final TextView error;

  @Bindable
  protected CommonBankAccountObj mObj;

  @Bindable
  protected CommonBankAccountAct mAct;

  /**
   * The views are stored exactly as the subclass passes them in; because the fields are final,
   * they cannot be swapped later.
   */
  protected TransfersCommonBankAccountWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout accountForm, IconView accountImage, TextView amount,
      TextView creditCardDescription, TextView creditCardName, TextView error) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountForm = accountForm;
    this.accountImage = accountImage;
    this.amount = amount;
    this.creditCardDescription = creditCardDescription;
    this.creditCardName = creditCardName;
    this.error = error;
  }

  public abstract void setObj(@Nullable CommonBankAccountObj obj);

  @Nullable
  public CommonBankAccountObj getObj() {
    return mObj;
  }

  public abstract void setAct(@Nullable CommonBankAccountAct act);

  @Nullable
  public CommonBankAccountAct getAct() {
    return mAct;
  }

  @NonNull
  public static TransfersCommonBankAccountWidgetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses the default component, with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransfersCommonBankAccountWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root, which the caller must add to
    // its own hierarchy.
    return ViewDataBinding.<TransfersCommonBankAccountWidgetBinding>inflateInternal(inflater, R.layout.transfers_common_bank_account_widget, null, false, component);
  }

  @NonNull
  public static TransfersCommonBankAccountWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransfersCommonBankAccountWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root.
    return ViewDataBinding.<TransfersCommonBankAccountWidgetBinding>inflateInternal(inflater, R.layout.transfers_common_bank_account_widget, root, attachToRoot, component);
  }

  @NonNull
  public static TransfersCommonBankAccountWidgetBinding bind(@NonNull View view) {
    // Binds to a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransfersCommonBankAccountWidgetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view was inflated from transfers_common_bank_account_widget.
    return (TransfersCommonBankAccountWidgetBinding)bind(component, view, R.layout.transfers_common_bank_account_widget);
  }
}
