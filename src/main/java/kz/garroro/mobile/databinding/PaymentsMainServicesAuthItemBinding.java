/*
 * Declares the abstract binding for the services auth row: it exposes the layout's Button and
 * holds the bindable AuthItemAct, while the concrete subclass supplies setAct and the rebind
 * logic. Every static inflate and bind overload resolves to the payments_main_services_auth_item
 * layout, and the short forms pass the default binding component from DataBindingUtil.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.payments.main.view.services.AuthItemAct;

public abstract class PaymentsMainServicesAuthItemBinding extends ViewDataBinding {
  @NonNull
  public final Button authButton;

  @Bindable
  protected AuthItemAct mAct;

  protected PaymentsMainServicesAuthItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button authButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authButton = authButton;
  }

  public abstract void setAct(@Nullable AuthItemAct act);

  @Nullable
  public AuthItemAct getAct() {
    return mAct;
  }

  @NonNull
  public static PaymentsMainServicesAuthItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; with attachToRoot true the inflated root is added to
    // the given parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentsMainServicesAuthItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on this layout id being mapped to this binding type; a view from another
    // layout would fail here.
    return (PaymentsMainServicesAuthItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.payments_main_services_auth_item, root, attachToRoot, component);
  }

  @NonNull
  public static PaymentsMainServicesAuthItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentsMainServicesAuthItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the caller must add the returned root view to a
    // hierarchy itself.
    return (PaymentsMainServicesAuthItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.payments_main_services_auth_item, null, false, component);
  }

  public static PaymentsMainServicesAuthItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentsMainServicesAuthItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view, which must come from this layout for the cast to succeed.
    return (PaymentsMainServicesAuthItemBinding)bind(component, view, R.layout.payments_main_services_auth_item);
  }
}
