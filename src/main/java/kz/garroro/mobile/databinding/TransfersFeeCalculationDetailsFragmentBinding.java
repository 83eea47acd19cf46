/*
 * Binding for the fee calculation details screen. It exposes three divider views and six text
 * views for the fee title, percentage, minimum, calculation, overall label and total. The layout
 * declares no bindable variables, so callers set content on these fields directly. Every static
 * inflate and bind overload reaches the library with this layout's resource id, and the overloads
 * without a component supply the default binding component.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public abstract class TransfersFeeCalculationDetailsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final TextView feeCalculation;

  @NonNull
  public final TextView feeMin;

  @NonNull
  public final TextView feePercent;

  @NonNull
  public final TextView feeTitle;

  @NonNull
  public final TextView feeTotal;

  @NonNull
  public final TextView overall;

  /**
   * Parameters arrive in alphabetical field order, not layout order; the subclass takes each one
   * from its own slot of the bindings array.
   */
  protected TransfersFeeCalculationDetailsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider1, View divider2, View divider3, TextView feeCalculation,
      TextView feeMin, TextView feePercent, TextView feeTitle, TextView feeTotal, TextView overall) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.feeCalculation = feeCalculation;
    this.feeMin = feeMin;
    this.feePercent = feePercent;
    this.feeTitle = feeTitle;
    this.feeTotal = feeTotal;
    this.overall = overall;
  }

  /**
   * Inflates the screen and attaches it to root only when attachToRoot is true.
   */
  @NonNull
  public static TransfersFeeCalculationDetailsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant with an explicit component; the three-argument overload above forwards here
   * with the default one.
   */
  @NonNull
  @Deprecated
  public static TransfersFeeCalculationDetailsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<TransfersFeeCalculationDetailsFragmentBinding>inflateInternal(inflater, R.layout.transfers_fee_calculation_details_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, leaving the caller to add the view to a hierarchy.
   */
  @NonNull
  public static TransfersFeeCalculationDetailsFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransfersFeeCalculationDetailsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<TransfersFeeCalculationDetailsFragmentBinding>inflateInternal(inflater, R.layout.transfers_fee_calculation_details_fragment, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static TransfersFeeCalculationDetailsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransfersFeeCalculationDetailsFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (TransfersFeeCalculationDetailsFragmentBinding)bind(component, view, R.layout.transfers_fee_calculation_details_fragment);
  }
}
