/*
 * Declares the typed view handles for the transfers_amount_widget layout (three text views and the
 * root LinearLayout) and the static entry points that create them. Each inflate overload without a
 * component forwards to its component-taking twin, using DataBindingUtil's default component.
 * Those twins hand this layout id to inflateInternal, while bind wraps a view that is already
 * inflated. The concrete subclass fills the final fields through the protected constructor, so
 * callers only read them.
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

public abstract class TransfersAmountWidgetBinding extends ViewDataBinding {
  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView amountDescription;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final LinearLayout rootView;

  /**
   * Called by the subclass with views it has already located; _localFieldCount is passed through
   * to ViewDataBinding unchanged.
   */
  protected TransfersAmountWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView amount, TextView amountDescription, TextView amountLabel, LinearLayout rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amount = amount;
    this.amountDescription = amountDescription;
    this.amountLabel = amountLabel;
    this.rootView = rootView;
  }

  @NonNull
  public static TransfersAmountWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params and, when attachToRoot is true, becomes the parent of the
    // inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransfersAmountWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TransfersAmountWidgetBinding>inflateInternal(inflater, R.layout.transfers_amount_widget, root, attachToRoot, component);
  }

  @NonNull
  public static TransfersAmountWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransfersAmountWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is detached and the caller must
    // add it to a container.
    return ViewDataBinding.<TransfersAmountWidgetBinding>inflateInternal(inflater, R.layout.transfers_amount_widget, null, false, component);
  }

  public static TransfersAmountWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransfersAmountWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    return (TransfersAmountWidgetBinding)bind(component, view, R.layout.transfers_amount_widget);
  }
}
