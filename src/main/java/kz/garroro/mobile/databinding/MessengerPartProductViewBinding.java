/*
 * Declares the binding type for the product card layout: three IconViews (two badges and an image)
 * and four TextViews for title, price, payment and months. The bindable fields mObj (ProductData)
 * and mAct (ProductAct) are read through getters and written by abstract setters that the concrete
 * binding implements. Static inflate and bind methods resolve to ViewDataBinding.inflateInternal
 * or bind with R.layout.messenger_part_product_view. The non-deprecated overloads use
 * DataBindingUtil's default component.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.ProductData;
import kz.garroro.mobile.modules.messenger.views.widgets.blocks.ProductAct;
import kz.garroro.mobile.view.widgets.IconView;

public abstract class MessengerPartProductViewBinding extends ViewDataBinding {
  /**
   * The badge views are assigned once in the constructor. The concrete binding hides each badge
   * whose URL is null.
   */
  @NonNull
  public final IconView badge1;

  @NonNull
  public final IconView badge2;

  @NonNull
  public final IconView img;

  @NonNull
  public final TextView months;

  @NonNull
  public final TextView payment;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title;

  @Bindable
  protected ProductData mObj;

  /**
   * The handler that receives root clicks. It is read when a click fires, not when the views are
   * bound.
   */
  @Bindable
  protected ProductAct mAct;

  /**
   * Receives the views already located by the subclass's mapBindings and keeps them in the final
   * fields, in the parameter order shown.
   */
  protected MessengerPartProductViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IconView badge1, IconView badge2, IconView img, TextView months,
      TextView payment, TextView price, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badge1 = badge1;
    this.badge2 = badge2;
    this.img = img;
    this.months = months;
    this.payment = payment;
    this.price = price;
    this.title = title;
  }

  /**
   * The implementation must store the value, mark it dirty and request a rebind, so that the views
   * reflect it on the next pass.
   */
  public abstract void setObj(@Nullable ProductData obj);

  @Nullable
  public ProductData getObj() {
    return mObj;
  }

  public abstract void setAct(@Nullable ProductAct act);

  @Nullable
  public ProductAct getAct() {
    return mAct;
  }

  /**
   * Delegates with the default binding component. root and attachToRoot behave as in
   * LayoutInflater.inflate.
   */
  @NonNull
  public static MessengerPartProductViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static MessengerPartProductViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells inflateInternal which concrete binding to create. The result is cast to
    // this abstract type.
    return (MessengerPartProductViewBinding)ViewDataBinding.<MessengerPartProductViewBinding>inflateInternal(inflater, R.layout.messenger_part_product_view, root, attachToRoot, component);
  }

  @NonNull
  public static MessengerPartProductViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static MessengerPartProductViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (MessengerPartProductViewBinding)ViewDataBinding.<MessengerPartProductViewBinding>inflateInternal(inflater, R.layout.messenger_part_product_view, null, false, component);
  }

  /**
   * Attaches a binding to a view already inflated from this layout, using the default component.
   */
  @NonNull
  public static MessengerPartProductViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static MessengerPartProductViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (MessengerPartProductViewBinding)bind(component, view, R.layout.messenger_part_product_view);
  }
}
