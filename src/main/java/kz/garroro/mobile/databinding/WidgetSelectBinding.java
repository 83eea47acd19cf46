/*
 * Gives typed access to the six views of the widget_select layout: an arrow, a description, a
 * label, a divider line, a selection text and the linear layout around them. A binding is obtained
 * either by inflating widget_select through one of the static inflate overloads or by wrapping an
 * existing view with bind. All overloads end in ViewDataBinding's inflateInternal or bind with
 * that layout id. The view fields are final and set once by the subclass constructor.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public abstract class WidgetSelectBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final View lineSelectField;

  @NonNull
  public final TextView selectDescription;

  @NonNull
  public final LinearLayout selectLayout;

  /**
   * Takes the views the subclass resolved and keeps them; _localFieldCount goes unchanged to the
   * base class.
   */
  protected WidgetSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow, TextView description, TextView labelText, View lineSelectField,
      TextView selectDescription, LinearLayout selectLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.description = description;
    this.labelText = labelText;
    this.lineSelectField = lineSelectField;
    this.selectDescription = selectDescription;
    this.selectLayout = selectLayout;
  }

  @NonNull
  public static WidgetSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component from DataBindingUtil, null unless one has been set, and delegates
    // to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static WidgetSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to the parent; with false the parent
    // only supplies layout parameters.
    return ViewDataBinding.<WidgetSelectBinding>inflateInternal(inflater, R.layout.widget_select, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static WidgetSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller owns adding the view to a
    // container.
    return ViewDataBinding.<WidgetSelectBinding>inflateInternal(inflater, R.layout.widget_select, null, false, component);
  }

  public static WidgetSelectBinding bind(@NonNull View view) {
    // Wraps an already inflated widget_select view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static WidgetSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view inflated from widget_select, cast to this type.
    return (WidgetSelectBinding)bind(component, view, R.layout.widget_select);
  }
}
