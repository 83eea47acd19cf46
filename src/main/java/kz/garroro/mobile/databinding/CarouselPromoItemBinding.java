/*
 * Declares the image view handle and two bindable variables, a promo item's view data and its
 * click action, for the carousel promo item layout, with static factories. Every inflate overload
 * ends in inflateInternal with R.layout.carousel_promo_item, and the bind overloads wrap a view
 * already inflated from it; overloads without a component use DataBindingUtil's default component.
 * The title and description views are not exposed here, so callers change them only through the
 * object.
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
import kz.garroro.mobile.core.pcm.view.model.promo.PcmPromoItemViewData;
import kz.garroro.mobile.core.pcm.view.widgets.CarouselPromoWidget;
import kz.garroro.mobile.view.widgets.IconView;

public abstract class CarouselPromoItemBinding extends ViewDataBinding {
  @NonNull
  public final IconView img;

  /**
   * Supplies the image url, title and description; read when bindings execute.
   */
  @Bindable
  protected PcmPromoItemViewData mObj;

  /**
   * Gets mObj when the item root is clicked; null makes clicks do nothing.
   */
  @Bindable
  protected CarouselPromoWidget.ItemAct mAct;

  /**
   * Only stores the image view; the subclass finds it in the mapped bindings.
   */
  protected CarouselPromoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IconView img) {
    super(_bindingComponent, _root, _localFieldCount);
    this.img = img;
  }

  public abstract void setObj(@Nullable PcmPromoItemViewData obj);

  @Nullable
  public PcmPromoItemViewData getObj() {
    return mObj;
  }

  public abstract void setAct(@Nullable CarouselPromoWidget.ItemAct act);

  @Nullable
  public CarouselPromoWidget.ItemAct getAct() {
    return mAct;
  }

  @NonNull
  public static CarouselPromoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new view is added to root or only gets its layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CarouselPromoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CarouselPromoItemBinding>inflateInternal(inflater, R.layout.carousel_promo_item, root, attachToRoot, component);
  }

  @NonNull
  public static CarouselPromoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CarouselPromoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false give a detached view with no parent layout parameters.
    return ViewDataBinding.<CarouselPromoItemBinding>inflateInternal(inflater, R.layout.carousel_promo_item, null, false, component);
  }

  public static CarouselPromoItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CarouselPromoItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for view under the promo layout id and casts it to this
    // type.
    return (CarouselPromoItemBinding)bind(component, view, R.layout.carousel_promo_item);
  }
}
