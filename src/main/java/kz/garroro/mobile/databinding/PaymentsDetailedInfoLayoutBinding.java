/*
 * Gives typed access to the cancel button, the list and the title of the
 * payments_detailed_info_layout layout, and offers static factories that inflate or bind it
 * through ViewDataBinding. Overloads without a component pass DataBindingUtil's default component
 * to the overloads that supply the layout id. A subclass resolves the views and passes them to the
 * constructor, so each field is assigned once. No variables are declared here, so callers set
 * listeners, adapter and text on the views directly.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kz.garroro.mobile.R;

public abstract class PaymentsDetailedInfoLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  /**
   * The subclass passes the already resolved views. _localFieldCount goes to ViewDataBinding
   * unchanged.
   */
  protected PaymentsDetailedInfoLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView cancelButton, RecyclerView recyclerView, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  /**
   * root gives layout parameters, and attachToRoot decides whether the inflated view is added to
   * it.
   */
  @NonNull
  public static PaymentsDetailedInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentsDetailedInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PaymentsDetailedInfoLayoutBinding)ViewDataBinding.<PaymentsDetailedInfoLayoutBinding>inflateInternal(inflater, R.layout.payments_detailed_info_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the root must be added by the caller.
   */
  @NonNull
  public static PaymentsDetailedInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentsDetailedInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (PaymentsDetailedInfoLayoutBinding)ViewDataBinding.<PaymentsDetailedInfoLayoutBinding>inflateInternal(inflater, R.layout.payments_detailed_info_layout, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static PaymentsDetailedInfoLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast below expects the binding registered for payments_detailed_info_layout.
   */
  @Deprecated
  public static PaymentsDetailedInfoLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PaymentsDetailedInfoLayoutBinding)bind(component, view, R.layout.payments_detailed_info_layout);
  }
}
