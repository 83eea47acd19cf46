/*
 * Typed binding for the account-selection row layout. It exposes the row's IconView and two
 * bindable variables: the dialog that handles taps and the account object shown in the row. The
 * static inflate and bind methods build the concrete binding through ViewDataBinding's
 * inflateInternal or bind against R.layout.payments_process_account_select_item, so callers get
 * this abstract type and the setters are supplied by the subclass. Overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent().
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
import kz.garroro.mobile.modules.payments.process.view.AccountSelectDialog;
import kz.garroro.mobile.modules.payments.process.view.BankAccountObj;
import kz.garroro.mobile.view.widgets.IconView;

public abstract class PaymentsProcessAccountSelectItemBinding extends ViewDataBinding {
  /**
   * Icon at the row's start, assigned once in the constructor and never replaced.
   */
  @NonNull
  public final IconView accountImage;

  /**
   * Backing field for setAct; the subclass reads it when the row is tapped, not during binding.
   */
  @Bindable
  protected AccountSelectDialog mAct;

  /**
   * Backing field for setObj; its getters feed the row's texts, colours, visibilities and icon.
   */
  @Bindable
  protected BankAccountObj mObj;

  protected PaymentsProcessAccountSelectItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IconView accountImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountImage = accountImage;
  }

  /**
   * The subclass stores the value, marks its dirty bit and schedules a rebind.
   */
  public abstract void setAct(@Nullable AccountSelectDialog act);

  @Nullable
  public AccountSelectDialog getAct() {
    return mAct;
  }

  public abstract void setObj(@Nullable BankAccountObj obj);

  @Nullable
  public BankAccountObj getObj() {
    return mObj;
  }

  @NonNull
  public static PaymentsProcessAccountSelectItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout parameters from the XML root are not applied; use the
    // three-argument overload when the row goes into a ViewGroup.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PaymentsProcessAccountSelectItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentsProcessAccountSelectItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object include) {
    return ViewDataBinding.<PaymentsProcessAccountSelectItemBinding>inflateInternal(inflater, R.layout.payments_process_account_select_item, root, attachToRoot, include);
  }

  @NonNull
  @Deprecated
  public static PaymentsProcessAccountSelectItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object include) {
    return ViewDataBinding.<PaymentsProcessAccountSelectItemBinding>inflateInternal(inflater, R.layout.payments_process_account_select_item, null, false, include);
  }

  /**
   * Wraps a view that was already inflated from this layout.
   */
  public static PaymentsProcessAccountSelectItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentsProcessAccountSelectItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PaymentsProcessAccountSelectItemBinding)bind(component, view, R.layout.payments_process_account_select_item);
  }
}
