/*
 * Gives typed access to the widget_ticket_select layout: an arrow image, a label, a divider line,
 * a description text and the enclosing linear layout. Callers either inflate the layout through
 * one of the static inflate overloads or wrap a view that already exists with bind. Every overload
 * ends in ViewDataBinding's inflateInternal or bind with the same layout id, so each path yields
 * an instance of the concrete subclass that resolves the views. The view fields are final, set
 * once in the constructor, and keep pointing at the same views for the life of the binding.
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

public abstract class WidgetFenveToBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final View lineTicketField;

  @NonNull
  public final TextView ticketDescription;

  @NonNull
  public final LinearLayout ticketLayout;

  /**
   * Receives views the subclass has already looked up and stores them; _localFieldCount is passed
   * on unchanged and tells the base class how many observable fields this binding tracks.
   */
  protected WidgetFenveToBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow, TextView labelText, View lineTicketField, TextView ticketDescription,
      LinearLayout ticketLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.labelText = labelText;
    this.lineTicketField = lineTicketField;
    this.ticketDescription = ticketDescription;
    this.ticketLayout = ticketLayout;
  }

  @NonNull
  public static WidgetFenveToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the process-wide default component from DataBindingUtil, which is null unless one
    // has been set, and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static WidgetFenveToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent is used only for layout parameters when attachToRoot is false; when it is true
    // the inflated view is also added to that parent.
    return ViewDataBinding.<WidgetFenveToBinding>inflateInternal(inflater, R.layout.widget_ticket_select, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetFenveToBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static WidgetFenveToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated view detached and without parent
    // layout parameters, so the caller must add it to a container.
    return ViewDataBinding.<WidgetFenveToBinding>inflateInternal(inflater, R.layout.widget_ticket_select, null, false, component);
  }

  public static WidgetFenveToBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static WidgetFenveToBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that has already been inflated from widget_ticket_select instead of inflating a
    // new one, and casts the base result to this type.
    return (WidgetFenveToBinding)bind(component, view, R.layout.widget_ticket_select);
  }
}
