/*
 * Declares the binding for the payments_detailed_info_item layout, which exposes no view fields
 * but holds two bindable variables: the item's text and a handler for link events. The getters
 * return the stored fields, while the abstract setters leave flag marking and rebind scheduling to
 * the implementation. The static factories inflate or bind the layout, and overloads without a
 * component pass DataBindingUtil's default one to the overloads that supply the layout id.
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
import kz.garroro.mobile.modules.payments.process.view.DetailedInfoAct;

public abstract class PaymentsDetailedInfoItemBinding extends ViewDataBinding {
  /**
   * The text shown by this item. The implementation passes it to the text view unchanged,
   * including null.
   */
  @Bindable
  protected String mObj;

  /**
   * Receives link-viewed and link-clicked events from the item. Events are dropped while it is
   * null.
   */
  @Bindable
  protected DetailedInfoAct mAct;

  /**
   * No view references are passed up. The implementation keeps its own private fields for the root
   * and text view.
   */
  protected PaymentsDetailedInfoItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations must mark the text dirty and request a rebind so the new string is shown.
   */
  public abstract void setObj(@Nullable String obj);

  @Nullable
  public String getObj() {
    return mObj;
  }

  /**
   * Stores the link handler. It is read when an event fires, so no view needs updating.
   */
  public abstract void setAct(@Nullable DetailedInfoAct act);

  @Nullable
  public DetailedInfoAct getAct() {
    return mAct;
  }

  /**
   * root supplies layout parameters, and attachToRoot decides whether the item is added to it.
   */
  @NonNull
  public static PaymentsDetailedInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentsDetailedInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PaymentsDetailedInfoItemBinding)ViewDataBinding.<PaymentsDetailedInfoItemBinding>inflateInternal(inflater, R.layout.payments_detailed_info_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller places the root view itself.
   */
  @NonNull
  public static PaymentsDetailedInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentsDetailedInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (PaymentsDetailedInfoItemBinding)ViewDataBinding.<PaymentsDetailedInfoItemBinding>inflateInternal(inflater, R.layout.payments_detailed_info_item, null, false, component);
  }

  /**
   * Wraps an item view inflated earlier, using the default component.
   */
  public static PaymentsDetailedInfoItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentsDetailedInfoItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PaymentsDetailedInfoItemBinding)bind(component, view, R.layout.payments_detailed_info_item);
  }
}
