/*
 * Holds typed references to the five views of the widget_common_debt layout: an amount field, a
 * bill details container, a switch field, a detailed info field and a text field. Static factories
 * inflate the layout or bind to an existing root. Non-deprecated overloads insert
 * DataBindingUtil's default component and forward to deprecated overloads that take it as Object.
 * Those overloads pass the layout id to ViewDataBinding, which builds the concrete binding. The
 * class writes no values to the views; callers use the fields.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.modules.payments.process.view.fields.AmountDetailField;
import kz.garroro.mobile.modules.payments.process.view.fields.DetailedInfoField;
import kz.garroro.mobile.modules.payments.process.view.fields.SwitchField;
import kz.garroro.mobile.view.fields.TextField;

public abstract class WidgetCommonDebtBinding extends ViewDataBinding {
  @NonNull
  public final AmountDetailField amountField;

  @NonNull
  public final LinearLayout billDetails;

  @NonNull
  public final SwitchField commonDebtSwitch;

  @NonNull
  public final DetailedInfoField detailedInfo;

  @NonNull
  public final TextField repayView;

  /**
   * Arguments arrive in alphabetical order of the field names, not in slot order. A subclass must
   * keep this order, since each field is assigned from the argument in the same position.
   */
  protected WidgetCommonDebtBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AmountDetailField amountField, LinearLayout billDetails, SwitchField commonDebtSwitch,
      DetailedInfoField detailedInfo, TextField repayView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountField = amountField;
    this.billDetails = billDetails;
    this.commonDebtSwitch = commonDebtSwitch;
    this.detailedInfo = detailedInfo;
    this.repayView = repayView;
  }

  @NonNull
  public static WidgetCommonDebtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the view is added to root; with false, root only provides layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static WidgetCommonDebtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WidgetCommonDebtBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.widget_common_debt, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetCommonDebtBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller places the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static WidgetCommonDebtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WidgetCommonDebtBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.widget_common_debt, null, false, component);
  }

  public static WidgetCommonDebtBinding bind(@NonNull View view) {
    // Wraps a widget_common_debt hierarchy that is already inflated instead of inflating a new
    // one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static WidgetCommonDebtBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding returned for this layout id is a WidgetCommonDebtBinding.
    return (WidgetCommonDebtBinding)bind(component, view, kz.garroro.mobile.R.layout.widget_common_debt);
  }
}
