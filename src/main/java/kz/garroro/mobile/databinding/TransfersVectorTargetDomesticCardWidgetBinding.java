/*
 * Wraps the domestic-card target layout, which exposes one view, a CardNumberField, as a final
 * field. Instances come from the inflate or bind factories. The overloads without a component pass
 * DataBindingUtil's default component on, and all of them resolve the same layout id. The layout
 * declares no variables, so callers work with the card number field directly.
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
import kz.garroro.mobile.modules.transfers.process.views.CardNumberField;

/**
 * Abstract, so the concrete subclass maps the views and runs the binding passes.
 */
public abstract class TransfersVectorTargetDomesticCardWidgetBinding extends ViewDataBinding {
  @NonNull
  public final CardNumberField cardNumber;

  /**
   * Keeps the card number view that was already located; the local field count is handed to
   * ViewDataBinding unchanged.
   */
  protected TransfersVectorTargetDomesticCardWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardNumberField cardNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardNumber = cardNumber;
  }

  @NonNull
  public static TransfersVectorTargetDomesticCardWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransfersVectorTargetDomesticCardWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The library inflates the layout and builds the binding; with attachToRoot true the view is
    // also added to root.
    return ViewDataBinding.<TransfersVectorTargetDomesticCardWidgetBinding>inflateInternal(inflater, R.layout.transfers_vector_target_domestic_card_widget, root, attachToRoot, component);
  }

  @NonNull
  public static TransfersVectorTargetDomesticCardWidgetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransfersVectorTargetDomesticCardWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the view stays detached and gets no layout params from a parent.
    return ViewDataBinding.<TransfersVectorTargetDomesticCardWidgetBinding>inflateInternal(inflater, R.layout.transfers_vector_target_domestic_card_widget, null, false, component);
  }

  public static TransfersVectorTargetDomesticCardWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransfersVectorTargetDomesticCardWidgetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from this layout through the library and casts the result to
    // this type.
    return (TransfersVectorTargetDomesticCardWidgetBinding)bind(component, view, R.layout.transfers_vector_target_domestic_card_widget);
  }
}
