/*
 * Declares the abstract binding for a services category row, holding two bindable variables: a
 * ServiceItemObj for the displayed data and a ServiceItemAct for the click action. It exposes no
 * view fields. The subclass implements both setters and the rebind, and the static inflate and
 * bind overloads all target the payments_main_services_category_item layout, with the short forms
 * supplying DataBindingUtil's default component.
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
import kz.garroro.mobile.modules.payments.main.view.services.ServiceItemAct;
import kz.garroro.mobile.modules.payments.main.view.services.ServiceItemObj;

public abstract class PaymentsMainServicesCategoryItemBinding extends ViewDataBinding {
  @Bindable
  protected ServiceItemObj mObj;

  @Bindable
  protected ServiceItemAct mAct;

  protected PaymentsMainServicesCategoryItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setObj(@Nullable ServiceItemObj obj);

  @Nullable
  public ServiceItemObj getObj() {
    return mObj;
  }

  public abstract void setAct(@Nullable ServiceItemAct act);

  @Nullable
  public ServiceItemAct getAct() {
    return mAct;
  }

  @NonNull
  public static PaymentsMainServicesCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentsMainServicesCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only when this layout id maps to this binding type.
    return (PaymentsMainServicesCategoryItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.payments_main_services_category_item, root, attachToRoot, component);
  }

  @NonNull
  public static PaymentsMainServicesCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentsMainServicesCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root view.
    return (PaymentsMainServicesCategoryItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.payments_main_services_category_item, null, false, component);
  }

  public static PaymentsMainServicesCategoryItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentsMainServicesCategoryItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view; it must have been inflated from this layout for the cast to succeed.
    return (PaymentsMainServicesCategoryItemBinding)bind(component, view, R.layout.payments_main_services_category_item);
  }
}
