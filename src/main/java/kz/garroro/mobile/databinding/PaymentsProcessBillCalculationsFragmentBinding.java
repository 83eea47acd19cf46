/*
 * Typed binding for the bill-calculations layout, with fields for a container layout and a taxed
 * label and amount pair. The layout declares no variables, so callers fill the text views and the
 * container directly. The inflate and bind overloads all target
 * R.layout.payments_process_bill_calculations_fragment and fall back to
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public abstract class PaymentsProcessBillCalculationsFragmentBinding extends ViewDataBinding {
  /**
   * Holds the taxed amount; the binding never writes to it, so its text is whatever the layout or
   * the caller sets.
   */
  @NonNull
  public final TextView amountBillTaxed;

  /**
   * Exposed as a LinearLayout so that code outside the binding can add or remove child views; the
   * binding itself never touches it.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView labelBillTaxed;

  /**
   * Parameters follow the alphabetical order of the field names, not layout order, so the subclass
   * passes slots 3, 1 and 2.
   */
  protected PaymentsProcessBillCalculationsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView amountBillTaxed, LinearLayout container,
      TextView labelBillTaxed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountBillTaxed = amountBillTaxed;
    this.container = container;
    this.labelBillTaxed = labelBillTaxed;
  }

  @NonNull
  public static PaymentsProcessBillCalculationsFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PaymentsProcessBillCalculationsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentsProcessBillCalculationsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object include) {
    return ViewDataBinding.<PaymentsProcessBillCalculationsFragmentBinding>inflateInternal(inflater, R.layout.payments_process_bill_calculations_fragment, root, attachToRoot, include);
  }

  @NonNull
  @Deprecated
  public static PaymentsProcessBillCalculationsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object include) {
    return ViewDataBinding.<PaymentsProcessBillCalculationsFragmentBinding>inflateInternal(inflater, R.layout.payments_process_bill_calculations_fragment, null, false, include);
  }

  /**
   * Wraps a view that was already inflated from this layout.
   */
  public static PaymentsProcessBillCalculationsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentsProcessBillCalculationsFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PaymentsProcessBillCalculationsFragmentBinding)bind(component, view, R.layout.payments_process_bill_calculations_fragment);
  }
}
