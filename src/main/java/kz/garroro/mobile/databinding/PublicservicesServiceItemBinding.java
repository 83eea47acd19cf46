/*
 * Declares typed handles and bindable variables for the publicservices_service_item layout: title
 * and description TextViews, an IconView, a ServiceItem model and a ServiceItemAct action. A
 * concrete subclass stores the variables through setObj and setAct, and the getters return
 * whatever was last stored. Every static inflate and bind helper ends in inflateInternal or bind
 * with this layout's id. Helpers without a component argument pass DataBindingUtil's default
 * component.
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
import kz.garroro.mobile.modules.publicservices.model.ServiceItem;
import kz.garroro.mobile.modules.publicservices.view.ServiceItemAct;
import kz.garroro.mobile.view.widgets.IconView;

public abstract class PublicservicesServiceItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView serviceItemDescription;

  @NonNull
  public final IconView serviceItemIcon;

  @NonNull
  public final TextView serviceItemTitle;

  @Bindable
  protected ServiceItem mObj;

  @Bindable
  protected ServiceItemAct mAct;

  /**
   * The view arguments must be the matching views of the layout's root. _localFieldCount is the
   * number of observable fields the subclass tracks.
   */
  protected PublicservicesServiceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView serviceItemDescription, IconView serviceItemIcon, TextView serviceItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.serviceItemDescription = serviceItemDescription;
    this.serviceItemIcon = serviceItemIcon;
    this.serviceItemTitle = serviceItemTitle;
  }

  public abstract void setObj(@Nullable ServiceItem obj);

  @Nullable
  public ServiceItem getObj() {
    return mObj;
  }

  public abstract void setAct(@Nullable ServiceItemAct act);

  @Nullable
  public ServiceItemAct getAct() {
    return mAct;
  }

  @NonNull
  public static PublicservicesServiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers that configure none still get one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.publicservices_service_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static PublicservicesServiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new view is added to root or only uses root for its layout
    // parameters.
    return ViewDataBinding.<PublicservicesServiceItemBinding>inflateInternal(inflater, R.layout.publicservices_service_item, root, attachToRoot, component);
  }

  @NonNull
  public static PublicservicesServiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.publicservices_service_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static PublicservicesServiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned view is not attached anywhere, and
    // the caller must add it to a hierarchy.
    return ViewDataBinding.<PublicservicesServiceItemBinding>inflateInternal(inflater, R.layout.publicservices_service_item, null, false, component);
  }

  public static PublicservicesServiceItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static PublicservicesServiceItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from publicservices_service_item.
    return (PublicservicesServiceItemBinding)bind(component, view, R.layout.publicservices_service_item);
  }
}
