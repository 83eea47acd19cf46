/*
 * Binds the widget_select_search_failed layout, exposing one TextView for the empty-search message
 * and a bindable SelectOptionFailedObj. A binding is obtained by inflating the layout through one
 * of the static inflate overloads or by wrapping an existing view with bind. All overloads reach
 * ViewDataBinding's inflateInternal or bind with that layout id. The subclass implements setObj to
 * store the value in mObj and schedule a rebind, and getObj reads the same field.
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
import kz.garroro.mobile.modules.payments.process.view.SelectOptionFailedObj;

public abstract class WidgetSelectSearchFailedBinding extends ViewDataBinding {
  @NonNull
  public final TextView searchEmptyView;

  /**
   * Keeps the TextView the subclass resolved; _localFieldCount goes unchanged to the base class.
   */
  protected WidgetSelectSearchFailedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView searchEmptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchEmptyView = searchEmptyView;
  }

  /**
   * Implemented by the subclass, which also marks the binding dirty so that the views are
   * refreshed from the new object.
   */
  public abstract void setObj(@Nullable SelectOptionFailedObj obj);

  @Nullable
  public SelectOptionFailedObj getObj() {
    // Null until setObj has been called, or after it has been called with null.
    return mObj;
  }

  @NonNull
  public static WidgetSelectSearchFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static WidgetSelectSearchFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the parent only supplies layout parameters; with true the view is
    // also added to it.
    return ViewDataBinding.<WidgetSelectSearchFailedBinding>inflateInternal(inflater, R.layout.widget_select_search_failed, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetSelectSearchFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static WidgetSelectSearchFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false produce a detached view that the caller has to place.
    return ViewDataBinding.<WidgetSelectSearchFailedBinding>inflateInternal(inflater, R.layout.widget_select_search_failed, null, false, component);
  }

  public static WidgetSelectSearchFailedBinding bind(@NonNull View view) {
    // Wraps an already inflated widget_select_search_failed view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static WidgetSelectSearchFailedBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for an existing view of this layout, cast to this type.
    return (WidgetSelectSearchFailedBinding)bind(component, view, R.layout.widget_select_search_failed);
  }

  @Bindable
  @Nullable
  protected SelectOptionFailedObj mObj;
}
