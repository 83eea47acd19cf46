/*
 * Declares the view handles and two bindable variables, a product item's view data and its click
 * action, for the carousel product item layout, together with static factories. Each inflate
 * overload ends in inflateInternal with R.layout.carousel_products_item, and the bind overloads
 * wrap a view that is already inflated; overloads without a component argument pass
 * DataBindingUtil's default component. Variables go in through the abstract setters, whose
 * concrete form flags dirty state and schedules a rebind, while the getters only return the stored
 * fields.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.core.pcm.view.model.products.PcmProductItemViewData;
import kz.garroro.mobile.core.pcm.view.widgets.CarouselProductsWidget;
import kz.garroro.mobile.view.widgets.IconView;

public abstract class CarouselProductsItemBinding extends ViewDataBinding {
  @NonNull
  public final IconView badge1;

  @NonNull
  public final IconView badge2;

  @NonNull
  public final IconView img;

  @NonNull
  public final Guideline line1;

  @NonNull
  public final Guideline line2;

  @NonNull
  public final TextView months;

  @NonNull
  public final TextView payment;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title;

  /**
   * Source of the item's texts, amounts and image urls; the views read it when bindings execute,
   * not when it is set.
   */
  @Bindable
  protected PcmProductItemViewData mObj;

  /**
   * Receives mObj when the item root is clicked; a null action makes the click do nothing.
   */
  @Bindable
  protected CarouselProductsWidget.ItemAct mAct;

  /**
   * Only stores the view references it is handed; the subclass finds and casts them from the
   * mapped bindings array.
   */
  protected CarouselProductsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IconView badge1, IconView badge2, IconView img, Guideline line1, Guideline line2,
      TextView months, TextView payment, TextView price, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badge1 = badge1;
    this.badge2 = badge2;
    this.img = img;
    this.line1 = line1;
    this.line2 = line2;
    this.months = months;
    this.payment = payment;
    this.price = price;
    this.title = title;
  }

  /**
   * Implementations store the value, flag it dirty and schedule a rebind, so views change on the
   * next frame rather than during this call.
   */
  public abstract void setObj(@Nullable PcmProductItemViewData obj);

  @Nullable
  public PcmProductItemViewData getObj() {
    return mObj;
  }

  public abstract void setAct(@Nullable CarouselProductsWidget.ItemAct act);

  @Nullable
  public CarouselProductsWidget.ItemAct getAct() {
    return mAct;
  }

  @NonNull
  public static CarouselProductsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CarouselProductsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the item layout and creates the binding, using the given component for binding
    // adapters.
    return ViewDataBinding.<CarouselProductsItemBinding>inflateInternal(inflater, R.layout.carousel_products_item, root, attachToRoot, component);
  }

  @NonNull
  public static CarouselProductsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CarouselProductsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false mean the view is detached and gets no layout parameters from a
    // parent.
    return ViewDataBinding.<CarouselProductsItemBinding>inflateInternal(inflater, R.layout.carousel_products_item, null, false, component);
  }

  public static CarouselProductsItemBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CarouselProductsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for view under the item layout id and casts it to this type.
    return (CarouselProductsItemBinding)bind(component, view, R.layout.carousel_products_item);
  }
}
