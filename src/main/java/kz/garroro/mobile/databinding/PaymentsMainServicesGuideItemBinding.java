/*
 * Declares the abstract binding for the services guide row, holding one bindable ServiceItemObj
 * and no exposed views. The subclass implements setObj and the rebind. Each static inflate and
 * bind overload targets the payments_main_services_guide_item layout, and the short forms pass
 * DataBindingUtil's default component.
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
import kz.garroro.mobile.modules.payments.main.view.services.ServiceItemObj;

public abstract class PaymentsMainServicesGuideItemBinding extends ViewDataBinding {
  @Bindable
  protected ServiceItemObj mObj;

  protected PaymentsMainServicesGuideItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setObj(@Nullable ServiceItemObj obj);

  @Nullable
  public ServiceItemObj getObj() {
    return mObj;
  }

  @NonNull
  public static PaymentsMainServicesGuideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot true the inflated root is added to the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentsMainServicesGuideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on this layout id being mapped to this binding type.
    return (PaymentsMainServicesGuideItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.payments_main_services_guide_item, root, attachToRoot, component);
  }

  @NonNull
  public static PaymentsMainServicesGuideItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentsMainServicesGuideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must place the returned root view.
    return (PaymentsMainServicesGuideItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.payments_main_services_guide_item, null, false, component);
  }

  public static PaymentsMainServicesGuideItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentsMainServicesGuideItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view; the cast fails if the view came from another layout.
    return (PaymentsMainServicesGuideItemBinding)bind(component, view, R.layout.payments_main_services_guide_item);
  }
}
