/*
 * Declares the abstract binding for the services divider row, a layout with no bindable variables
 * and no exposed views. Its static inflate and bind overloads all resolve to the
 * payments_main_services_divider_item layout. The short forms pass DataBindingUtil's default
 * component, and the deprecated ones take an explicit component.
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

public abstract class PaymentsMainServicesDividerItemBinding extends ViewDataBinding {
  protected PaymentsMainServicesDividerItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PaymentsMainServicesDividerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component; with attachToRoot true the
    // root view is added to the given parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentsMainServicesDividerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on this layout id being mapped to this binding type.
    return (PaymentsMainServicesDividerItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.payments_main_services_divider_item, root, attachToRoot, component);
  }

  @NonNull
  public static PaymentsMainServicesDividerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentsMainServicesDividerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent with attachToRoot false, so the returned root is detached and must be added by
    // the caller.
    return (PaymentsMainServicesDividerItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.payments_main_services_divider_item, null, false, component);
  }

  public static PaymentsMainServicesDividerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentsMainServicesDividerItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only for a view inflated from this layout.
    return (PaymentsMainServicesDividerItemBinding)bind(component, view, R.layout.payments_main_services_divider_item);
  }
}
