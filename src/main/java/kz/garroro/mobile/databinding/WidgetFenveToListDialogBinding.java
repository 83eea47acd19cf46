/*
 * Declares the typed view handles of the ticket-select list dialog layout and the static entry
 * points that create them. Every inflate overload ends in inflateInternal with
 * R.layout.widget_ticket_select_list_dialog, while bind attaches to a view already inflated from
 * that layout. The overloads that take no component pass DataBindingUtil's default component.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kz.garroro.mobile.R;

public abstract class WidgetFenveToListDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final View divider;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleLabel;

  /**
   * Called by the concrete subclass once it has located each view; the fields are final and are
   * set only here.
   */
  protected WidgetFenveToListDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView closeButton, View divider, Button nextButton,
      RecyclerView recyclerView, TextView titleLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.divider = divider;
    this.nextButton = nextButton;
    this.recyclerView = recyclerView;
    this.titleLabel = titleLabel;
  }

  /**
   * With attachToRoot true the new view is added to root; otherwise root only supplies layout
   * parameters and may be null.
   */
  @NonNull
  public static WidgetFenveToListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetFenveToListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WidgetFenveToListDialogBinding>inflateInternal(inflater, R.layout.widget_ticket_select_list_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, because it passes a null root and false.
   */
  @NonNull
  public static WidgetFenveToListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetFenveToListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WidgetFenveToListDialogBinding>inflateInternal(inflater, R.layout.widget_ticket_select_list_dialog, null, false, component);
  }

  /**
   * The view must come from this layout, because the result of the inner bind is cast to this
   * type.
   */
  public static WidgetFenveToListDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WidgetFenveToListDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (WidgetFenveToListDialogBinding)bind(component, view, R.layout.widget_ticket_select_list_dialog);
  }
}
