/*
 * Gives the global-search empty item layout a typed binding with no views and no variables, so it
 * mainly offers inflate and bind entry points. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with the empty-item layout id. The overloads that take no
 * component pass the default one from DataBindingUtil.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public abstract class PaymentsGlobalSearchEmptyItemBinding extends ViewDataBinding {
  /**
   * The local field count is passed up unchanged to ViewDataBinding.
   */
  protected PaymentsGlobalSearchEmptyItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PaymentsGlobalSearchEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This is the same as the four-argument form, with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentsGlobalSearchEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The returned view hierarchy is attached to root only when attachToRoot is true.
    return ViewDataBinding.<PaymentsGlobalSearchEmptyItemBinding>inflateInternal(inflater, R.layout.payments_global_search_empty_item, root, attachToRoot, component);
  }

  @NonNull
  public static PaymentsGlobalSearchEmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentsGlobalSearchEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This builds the layout with no parent, so the caller decides where it is added.
    return ViewDataBinding.<PaymentsGlobalSearchEmptyItemBinding>inflateInternal(inflater, R.layout.payments_global_search_empty_item, null, false, component);
  }

  public static PaymentsGlobalSearchEmptyItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentsGlobalSearchEmptyItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view has to come from the empty-item layout for this cast to succeed.
    return (PaymentsGlobalSearchEmptyItemBinding)bind(component, view, R.layout.payments_global_search_empty_item);
  }
}
