/*
 * Defines the binding for widget_ticket_select_item, which holds four text views and plus and
 * minus icons. It also holds two bindable variables: a TicketObj and a TicketAct. The view fields
 * are final and come from the constructor. The variables live in protected fields that only a
 * subclass's setObj and setAct can fill, and getObj and getAct read them back. The static inflate
 * and bind overloads all lead to ViewDataBinding's inflateInternal or bind with the
 * widget_ticket_select_item layout id, and return the subclass instance that carries out the
 * binding.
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
import kz.garroro.mobile.modules.payments.process.view.TicketAct;
import kz.garroro.mobile.modules.payments.process.view.TicketObj;

public abstract class WidgetFenveToItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView countTicket;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView minus;

  @NonNull
  public final ImageView plus;

  /**
   * Stores the six views the subclass has resolved; _localFieldCount goes unchanged to the base
   * class.
   */
  protected WidgetFenveToItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView amount, TextView countTicket, TextView description,
      TextView label, ImageView minus, ImageView plus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amount = amount;
    this.countTicket = countTicket;
    this.description = description;
    this.label = label;
    this.minus = minus;
    this.plus = plus;
  }

  /**
   * Left abstract so that the subclass can store the value in mObj and schedule its own rebind;
   * this class does not say what the subclass does.
   */
  public abstract void setObj(@Nullable TicketObj obj);

  @Nullable
  public TicketObj getObj() {
    // Returns whatever was last stored in mObj, or null before any setObj call.
    return mObj;
  }

  /**
   * Abstract in the same way as setObj; the value is expected to end up in mAct.
   */
  public abstract void setAct(@Nullable TicketAct act);

  @Nullable
  public TicketAct getAct() {
    // Null until a TicketAct has been set.
    return mAct;
  }

  @NonNull
  public static WidgetFenveToItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static WidgetFenveToItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to the parent; otherwise the parent
    // only supplies layout parameters.
    return ViewDataBinding.<WidgetFenveToItemBinding>inflateInternal(inflater, R.layout.widget_ticket_select_item, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetFenveToItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static WidgetFenveToItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the view unattached, so an adapter or container has to add it.
    return ViewDataBinding.<WidgetFenveToItemBinding>inflateInternal(inflater, R.layout.widget_ticket_select_item, null, false, component);
  }

  public static WidgetFenveToItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static WidgetFenveToItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches a binding to a view already inflated from widget_ticket_select_item and casts the
    // base result.
    return (WidgetFenveToItemBinding)bind(component, view, R.layout.widget_ticket_select_item);
  }

  @Bindable
  @Nullable
  protected TicketObj mObj;

  /**
   * Bindable store for the TicketAct passed to setAct; null until set.
   */
  @Bindable
  @Nullable
  protected TicketAct mAct;
}
