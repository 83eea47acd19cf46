/*
 * Typed binding for the bill-details form layout. It exposes numeric fields for the amount, tax
 * cost, usage and the current and previous counters, two date fields, an apply button, an event
 * link and four separator views. The layout declares no variables, so the binding only holds view
 * references and callers read and write the fields themselves. The constructor stores each view
 * once in a final field, and every inflate or bind overload resolves against
 * R.layout.payments_process_bill_details_fragment, using DataBindingUtil.getDefaultComponent()
 * when no component is passed.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.view.fields.NumericTextField;
import kz.garroro.mobile.view.fields.TextField;

public abstract class PaymentsProcessBillDetailsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final NumericTextField amount;

  /**
   * The separators are typed as plain View, so only generic View methods such as setVisibility
   * apply to them.
   */
  @NonNull
  public final View amountSeparator;

  @NonNull
  public final Button applyButton;

  @NonNull
  public final NumericTextField currentCounter;

  /**
   * The date fields are typed as TextField, while the counter values beside them are
   * NumericTextField.
   */
  @NonNull
  public final TextField currentCounterDate;

  @NonNull
  public final View currentCounterSeparator;

  @NonNull
  public final TextView eventLink;

  @NonNull
  public final NumericTextField previousCounter;

  @NonNull
  public final TextField previousCounterDate;

  @NonNull
  public final View previousCounterSeparator;

  @NonNull
  public final NumericTextField taxCost;

  @NonNull
  public final NumericTextField usage;

  @NonNull
  public final View usageSeparator;

  /**
   * Parameters follow the alphabetical order of the field names, so a subclass must pass the views
   * in that order rather than layout order; swapping two NumericTextField or two View arguments
   * would still compile.
   */
  protected PaymentsProcessBillDetailsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NumericTextField amount, View amountSeparator, Button applyButton,
      NumericTextField currentCounter, TextField currentCounterDate, View currentCounterSeparator,
      TextView eventLink, NumericTextField previousCounter, TextField previousCounterDate,
      View previousCounterSeparator, NumericTextField taxCost, NumericTextField usage,
      View usageSeparator) {
    // The local field count passed up sizes ViewDataBinding's tracking of observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.amount = amount;
    this.amountSeparator = amountSeparator;
    this.applyButton = applyButton;
    this.currentCounter = currentCounter;
    this.currentCounterDate = currentCounterDate;
    this.currentCounterSeparator = currentCounterSeparator;
    this.eventLink = eventLink;
    this.previousCounter = previousCounter;
    this.previousCounterDate = previousCounterDate;
    this.previousCounterSeparator = previousCounterSeparator;
    this.taxCost = taxCost;
    this.usage = usage;
    this.usageSeparator = usageSeparator;
  }

  @NonNull
  public static PaymentsProcessBillDetailsFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent; use the ViewGroup overload to keep the root's layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PaymentsProcessBillDetailsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentsProcessBillDetailsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object include) {
    // With attachToRoot true the tree is added to root at once; with false, adding it is left to
    // the caller, which is what FragmentManager expects from onCreateView.
    return ViewDataBinding.<PaymentsProcessBillDetailsFragmentBinding>inflateInternal(inflater, R.layout.payments_process_bill_details_fragment, root, attachToRoot, include);
  }

  @NonNull
  @Deprecated
  public static PaymentsProcessBillDetailsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object include) {
    return ViewDataBinding.<PaymentsProcessBillDetailsFragmentBinding>inflateInternal(inflater, R.layout.payments_process_bill_details_fragment, null, false, include);
  }

  /**
   * Wraps a view that was already inflated from this layout.
   */
  public static PaymentsProcessBillDetailsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentsProcessBillDetailsFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PaymentsProcessBillDetailsFragmentBinding)bind(component, view, R.layout.payments_process_bill_details_fragment);
  }
}
