/*
 * Describes the widget_select_divider layout, which this binding exposes through no view fields.
 * It can be obtained either by inflating the layout through an inflate overload or by wrapping an
 * existing view with bind. Each overload ends in ViewDataBinding's inflateInternal or bind with
 * the widget_select_divider layout id, so the result is always the concrete subclass that handles
 * the root view.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public abstract class WidgetSelectDividerBinding extends ViewDataBinding {
  /**
   * Passes the component, the root and the count of tracked observable fields straight to
   * ViewDataBinding; there are no views to store.
   */
  protected WidgetSelectDividerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static WidgetSelectDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds DataBindingUtil's default component, null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static WidgetSelectDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the divider is added to the parent or only takes layout
    // parameters from it.
    return ViewDataBinding.<WidgetSelectDividerBinding>inflateInternal(inflater, R.layout.widget_select_divider, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetSelectDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static WidgetSelectDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates the divider without a parent, so it gets no parent layout parameters until it is
    // added somewhere.
    return ViewDataBinding.<WidgetSelectDividerBinding>inflateInternal(inflater, R.layout.widget_select_divider, null, false, component);
  }

  public static WidgetSelectDividerBinding bind(@NonNull View view) {
    // Wraps a divider view that already exists with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static WidgetSelectDividerBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view already inflated from widget_select_divider and
    // casts the result.
    return (WidgetSelectDividerBinding)bind(component, view, R.layout.widget_select_divider);
  }
}
