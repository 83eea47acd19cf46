/*
 * Gives typed access to the four views of the payment_select_list_item layout and holds two
 * bindable variables: an option object for the row and an action handler for its click. The
 * getters return the stored fields directly. The setters are abstract so the implementation can
 * mark its dirty flags and schedule a rebind whenever a value is stored. Factories inflate or bind
 * the layout, and overloads without a component pass DataBindingUtil's default one.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.payments.process.view.SelectListAct;
import kz.garroro.mobile.modules.payments.process.view.SelectOptionObj;

public abstract class PaymentSelectListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkBox;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final View separator;

  /**
   * The row's option. When null, the implementation sets both texts to null and uses visibility 0
   * for the check and description views.
   */
  @Bindable
  protected SelectOptionObj mObj;

  /**
   * Handler for the row click. While it is null, clicks are dropped.
   */
  @Bindable
  protected SelectListAct mAct;

  protected PaymentSelectListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView checkBox, TextView descriptionText, TextView labelText,
      View separator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.descriptionText = descriptionText;
    this.labelText = labelText;
    this.separator = separator;
  }

  /**
   * Implementations must record a dirty bit and request a rebind. Otherwise the new value would
   * not reach the views.
   */
  public abstract void setObj(@Nullable SelectOptionObj obj);

  @Nullable
  public SelectOptionObj getObj() {
    return mObj;
  }

  /**
   * Stores the click handler. The handler is read at click time, so it needs no view update.
   */
  public abstract void setAct(@Nullable SelectListAct act);

  @Nullable
  public SelectListAct getAct() {
    return mAct;
  }

  /**
   * root gives layout parameters, and attachToRoot decides whether the new row is added to it.
   * RecyclerView adapters normally pass false.
   */
  @NonNull
  public static PaymentSelectListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentSelectListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PaymentSelectListItemBinding)ViewDataBinding.<PaymentSelectListItemBinding>inflateInternal(inflater, R.layout.payment_select_list_item, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the row uses default layout parameters and is not attached.
   */
  @NonNull
  public static PaymentSelectListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentSelectListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (PaymentSelectListItemBinding)ViewDataBinding.<PaymentSelectListItemBinding>inflateInternal(inflater, R.layout.payment_select_list_item, null, false, component);
  }

  /**
   * Wraps an already inflated row view, using the default component.
   */
  public static PaymentSelectListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentSelectListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (PaymentSelectListItemBinding)bind(component, view, R.layout.payment_select_list_item);
  }
}
