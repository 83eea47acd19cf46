/*
 * Declares the subscription list item binding with two bindable values: an act that receives user
 * actions and an obj that holds the item shown. The setters are abstract so the concrete binding
 * can mark its dirty flags and request a rebind, while the getters simply return the protected
 * fields. Static inflate and bind methods create or wrap the binding for
 * transfers_subscription_item, and the short forms add the default binding component.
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
import kz.garroro.mobile.modules.transfers.main.views.bindings.SubscriptionAct;
import kz.garroro.mobile.modules.transfers.main.views.bindings.SubscriptionObj;

public abstract class TransfersSubscriptionItemBinding extends ViewDataBinding {
  /**
   * Marked Bindable, so the act has its own variable id, 1 in the concrete binding's setVariable;
   * it is written there only through setAct.
   */
  @Bindable
  protected SubscriptionAct mAct;

  /**
   * Also Bindable, with variable id 2; the row's texts and icon are read from this object's item.
   */
  @Bindable
  protected SubscriptionObj mObj;

  protected TransfersSubscriptionItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations must flag the change and request a rebind; assigning mAct directly would skip
   * both.
   */
  public abstract void setAct(@Nullable SubscriptionAct Act);

  @Nullable
  public SubscriptionObj getObj() {
    return mObj;
  }

  public abstract void setObj(@Nullable SubscriptionObj Obj);

  @Nullable
  public SubscriptionAct getAct() {
    return mAct;
  }

  @NonNull
  public static TransfersSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransfersSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id ties this factory to transfers_subscription_item; a different layout would not
    // produce this type.
    return ViewDataBinding.<TransfersSubscriptionItemBinding>inflateInternal(inflater, R.layout.transfers_subscription_item, root, attachToRoot, component);
  }

  @NonNull
  public static TransfersSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransfersSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false attachToRoot inflate the row detached, without a parent's layout
    // parameters.
    return ViewDataBinding.<TransfersSubscriptionItemBinding>inflateInternal(inflater, R.layout.transfers_subscription_item, null, false, component);
  }

  @NonNull
  public static TransfersSubscriptionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransfersSubscriptionItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (TransfersSubscriptionItemBinding)bind(component, view, R.layout.transfers_subscription_item);
  }
}
