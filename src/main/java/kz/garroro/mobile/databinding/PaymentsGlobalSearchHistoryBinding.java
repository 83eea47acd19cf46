/*
 * Declares the binding for the global-search history layout. It has two bindable variables: a
 * history action handler and the search history to show. The abstract setters are left to the
 * subclass, which has to store the values and schedule a rebind. The getters return the last
 * stored values. The inflate overloads build the history layout through inflateInternal, and the
 * bind overloads attach to an existing view from that layout, using DataBindingUtil's default
 * component when none is given.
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
import kz.garroro.mobile.modules.payments.search.type.global.bindings.GlobalSearchHistoryAct;
import kz.garroro.mobile.modules.payments.search.type.global.model.SearchHistory;

public abstract class PaymentsGlobalSearchHistoryBinding extends ViewDataBinding {
  /**
   * This handler receives clear and item-selection events from the history view.
   */
  @Bindable
  protected GlobalSearchHistoryAct mAct;

  /**
   * When this history changes, the subclass pushes it to the history widget.
   */
  @Bindable
  protected SearchHistory mObj;

  protected PaymentsGlobalSearchHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * This should mark the handler dirty and queue a rebind, not only assign the field.
   */
  public abstract void setAct(@Nullable GlobalSearchHistoryAct act);

  @Nullable
  public GlobalSearchHistoryAct getAct() {
    return mAct;
  }

  /**
   * A null here is still passed on to the widget at the next rebind.
   */
  public abstract void setObj(@Nullable SearchHistory obj);

  @Nullable
  public SearchHistory getObj() {
    return mObj;
  }

  @NonNull
  public static PaymentsGlobalSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentsGlobalSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is added to root only when attachToRoot is true.
    return ViewDataBinding.<PaymentsGlobalSearchHistoryBinding>inflateInternal(inflater, R.layout.payments_global_search_history, root, attachToRoot, component);
  }

  @NonNull
  public static PaymentsGlobalSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentsGlobalSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result has no parent until the caller adds it somewhere.
    return ViewDataBinding.<PaymentsGlobalSearchHistoryBinding>inflateInternal(inflater, R.layout.payments_global_search_history, null, false, component);
  }

  public static PaymentsGlobalSearchHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentsGlobalSearchHistoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from the history layout, or the cast throws.
    return (PaymentsGlobalSearchHistoryBinding)bind(component, view, R.layout.payments_global_search_history);
  }
}
