/*
 * Binding for the transfers history calendar screen. It gives typed access to the calendar
 * container, the close button, the start and end date fields, the filter button, the selected-date
 * text, the selected-period row and a shadow view. It declares no bindable variables, so screen
 * code reads and writes these views directly. Each static inflate and bind overload passes this
 * layout's resource id to the library, and the overloads without a component argument use the
 * default binding component.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public abstract class TransfersHistoryCalendarViewActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout calendarContainer;

  @NonNull
  public final ImageButton closeCalendarButton;

  @NonNull
  public final EditText endDate;

  @NonNull
  public final Button filterActionButton;

  @NonNull
  public final TextView selectedDate;

  @NonNull
  public final LinearLayout selectedPeriod;

  @NonNull
  public final View shadowView;

  @NonNull
  public final EditText startDate;

  /**
   * Stores the views that a concrete subclass has located; the local field count goes unchanged to
   * the base class.
   */
  protected TransfersHistoryCalendarViewActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout calendarContainer, ImageButton closeCalendarButton,
      EditText endDate, Button filterActionButton, TextView selectedDate,
      LinearLayout selectedPeriod, View shadowView, EditText startDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarContainer = calendarContainer;
    this.closeCalendarButton = closeCalendarButton;
    this.endDate = endDate;
    this.filterActionButton = filterActionButton;
    this.selectedDate = selectedDate;
    this.selectedPeriod = selectedPeriod;
    this.shadowView = shadowView;
    this.startDate = startDate;
  }

  /**
   * Inflates the calendar layout and attaches it to root only when attachToRoot is true.
   */
  @NonNull
  public static TransfersHistoryCalendarViewActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant taking an explicit component; the three-argument overload above forwards
   * here with the default component.
   */
  @NonNull
  @Deprecated
  public static TransfersHistoryCalendarViewActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<TransfersHistoryCalendarViewActivityBinding>inflateInternal(inflater, R.layout.transfers_history_calendar_view_activity, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the view is never attached.
   */
  @NonNull
  public static TransfersHistoryCalendarViewActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransfersHistoryCalendarViewActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<TransfersHistoryCalendarViewActivityBinding>inflateInternal(inflater, R.layout.transfers_history_calendar_view_activity, null, false, component);
  }

  /**
   * Binds to a view already inflated from this layout.
   */
  public static TransfersHistoryCalendarViewActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the library's result to this binding type.
   */
  @Deprecated
  public static TransfersHistoryCalendarViewActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (TransfersHistoryCalendarViewActivityBinding)bind(component, view, R.layout.transfers_history_calendar_view_activity);
  }
}
