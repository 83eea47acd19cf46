/*
 * Binding for the domestic card account widget. It exposes the form container, icon, amount,
 * description, name and error views, plus two bindable variables: an action object and a data
 * object. The setters are abstract; the subclass stores the value, marks a dirty bit and schedules
 * a rebind, while the getters here only return the stored fields. Static inflate and bind methods
 * go through the library with this layout's resource id, and the overloads without a component use
 * the default binding component.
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

public abstract class TransfersDomesticCardAccountWidgetBinding extends ViewDataBinding {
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

  /**
   * Handler whose onClick runs when the account form is tapped; the subclass reads it at click
   * time, not during binding.
   */
  @Bindable
  protected CommonBankAccountAct mAct;

  /**
   * Source of the title, icon URL, amount, currency, description and the enabled and domestic-card
   * flags that the widget displays.
   */
  @Bindable
  protected CommonBankAccountObj mObj;

  protected TransfersDomesticCardAccountWidgetBinding(Object _bindingComponent, View _root,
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

  /**
   * The subclass marks only a dirty bit that no refresh branch tests, so setting the action
   * redraws nothing.
   */
  public abstract void setAct(@Nullable CommonBankAccountAct act);

  @Nullable
  public CommonBankAccountAct getAct() {
    return mAct;
  }

  /**
   * Replacing the object makes the next binding pass re-read all of its fields.
   */
  public abstract void setObj(@Nullable CommonBankAccountObj obj);

  @Nullable
  public CommonBankAccountObj getObj() {
    return mObj;
  }

  /**
   * Inflates into an optional parent; when attachToRoot is false, the parent only supplies layout
   * parameters.
   */
  @NonNull
  public static TransfersDomesticCardAccountWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransfersDomesticCardAccountWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TransfersDomesticCardAccountWidgetBinding>inflateInternal(inflater, R.layout.transfers_domestic_card_account_widget, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent.
   */
  @NonNull
  public static TransfersDomesticCardAccountWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransfersDomesticCardAccountWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TransfersDomesticCardAccountWidgetBinding>inflateInternal(inflater, R.layout.transfers_domestic_card_account_widget, null, false, component);
  }

  /**
   * Wraps an existing view inflated from this layout, using the default component.
   */
  public static TransfersDomesticCardAccountWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransfersDomesticCardAccountWidgetBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (TransfersDomesticCardAccountWidgetBinding)bind(component, view, R.layout.transfers_domestic_card_account_widget);
  }
}
