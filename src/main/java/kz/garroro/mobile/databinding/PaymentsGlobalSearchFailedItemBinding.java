/*
 * Declares the binding for the global-search failed-item layout. It holds two bindable variables:
 * an action handler and a failed-search object. It exposes no views. Subclasses implement setAct
 * and setObj to store these values and schedule a rebind, and the getters return the stored
 * fields. The inflate and bind overloads reach the failed-item layout through inflateInternal or
 * bind, using the default component when none is given.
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
import kz.garroro.mobile.modules.payments.search.model.SearchFailedObj;
import kz.garroro.mobile.modules.payments.search.type.global.bindings.GlobalSearchErrorAct;

public abstract class PaymentsGlobalSearchFailedItemBinding extends ViewDataBinding {
  /**
   * This handler is the one the subclass calls when the item's button is clicked.
   */
  @Bindable
  protected GlobalSearchErrorAct mAct;

  /**
   * The failed search supplies the text that is passed along when a retry is asked for.
   */
  @Bindable
  protected SearchFailedObj mObj;

  protected PaymentsGlobalSearchFailedItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The subclass is expected to mark its dirty flags and request a rebind, not just store the
   * value.
   */
  public abstract void setAct(@Nullable GlobalSearchErrorAct act);

  @Nullable
  public GlobalSearchErrorAct getAct() {
    return mAct;
  }

  public abstract void setObj(@Nullable SearchFailedObj obj);

  @Nullable
  public SearchFailedObj getObj() {
    return mObj;
  }

  @NonNull
  public static PaymentsGlobalSearchFailedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentsGlobalSearchFailedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root is only used to size the layout and the views are not added to
    // it.
    return ViewDataBinding.<PaymentsGlobalSearchFailedItemBinding>inflateInternal(inflater, R.layout.payments_global_search_failed_item, root, attachToRoot, component);
  }

  @NonNull
  public static PaymentsGlobalSearchFailedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentsGlobalSearchFailedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This inflates the layout without a parent, so the caller must attach the result.
    return ViewDataBinding.<PaymentsGlobalSearchFailedItemBinding>inflateInternal(inflater, R.layout.payments_global_search_failed_item, null, false, component);
  }

  public static PaymentsGlobalSearchFailedItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentsGlobalSearchFailedItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast fails if the view was not inflated from the failed-item layout.
    return (PaymentsGlobalSearchFailedItemBinding)bind(component, view, R.layout.payments_global_search_failed_item);
  }
}
