/*
 * Declares the binding for the payment history calendar layout as eight view references and
 * nothing more, with no bindable variables. The static inflate and bind helpers create an instance
 * for that layout, either by inflating it or by attaching to a view that is already inflated. The
 * concrete subclass maps the views and passes them to the constructor.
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

public abstract class PaymentHistoryCalendarViewActivityBinding extends ViewDataBinding {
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

  /**
   * Typed only as View, so callers get no widget-specific methods through this field.
   */
  @NonNull
  public final View shadowView;

  @NonNull
  public final EditText startDate;

  /**
   * Arguments arrive in alphabetical field order, not layout order. The subclass reorders its
   * mapped array to match, so changing this signature needs the same change in that subclass's
   * super call.
   */
  protected PaymentHistoryCalendarViewActivityBinding(Object _bindingComponent, View _root,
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
   * Passes DataBindingUtil's default component to the four-argument form; with attachToRoot true
   * the inflated view is added to root.
   */
  @NonNull
  public static PaymentHistoryCalendarViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * DataBindingUtil passes in the default component for you.
   */
  @Deprecated
  @NonNull
  public static PaymentHistoryCalendarViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PaymentHistoryCalendarViewActivityBinding>inflateInternal(inflater, R.layout.payment_history_calendar_view_activity, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching, so the caller is responsible for placing the
   * root view.
   */
  @NonNull
  public static PaymentHistoryCalendarViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * DataBindingUtil passes in the default component for you.
   */
  @Deprecated
  @NonNull
  public static PaymentHistoryCalendarViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PaymentHistoryCalendarViewActivityBinding>inflateInternal(inflater, R.layout.payment_history_calendar_view_activity, null, false, component);
  }

  /**
   * Wraps an existing view instead of inflating one, with the layout fixed to
   * payment_history_calendar_view_activity, and casts the result to this type.
   */
  @NonNull
  public static PaymentHistoryCalendarViewActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * DataBindingUtil passes in the default component for you.
   */
  @Deprecated
  @NonNull
  public static PaymentHistoryCalendarViewActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PaymentHistoryCalendarViewActivityBinding)bind(component, view, R.layout.payment_history_calendar_view_activity);
  }
}
