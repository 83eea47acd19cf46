/*
 * Gives typed access to the three views of the payment_select_list_fragment layout and offers
 * static factories that inflate or bind that layout through ViewDataBinding. Each overload that
 * takes no component passes DataBindingUtil's default component to the overload that does, and
 * that overload supplies the layout id. A subclass looks the views up and hands them to the
 * constructor, so the fields are set once and never change.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kz.garroro.mobile.R;

public abstract class PaymentSelectListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout loadMoreProgress;

  @NonNull
  public final RecyclerView optionRecycler;

  @NonNull
  public final ProgressBar progressBarItem;

  /**
   * The views arrive already resolved by the subclass. _localFieldCount goes to ViewDataBinding
   * unchanged and sets how many observable fields it tracks.
   */
  protected PaymentSelectListFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout loadMoreProgress, RecyclerView optionRecycler,
      ProgressBar progressBarItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadMoreProgress = loadMoreProgress;
    this.optionRecycler = optionRecycler;
    this.progressBarItem = progressBarItem;
  }

  /**
   * root supplies the layout parameters for the inflated view. attachToRoot decides whether that
   * view is also added to root.
   */
  @NonNull
  public static PaymentSelectListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentSelectListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PaymentSelectListFragmentBinding)ViewDataBinding.<PaymentSelectListFragmentBinding>inflateInternal(inflater, R.layout.payment_select_list_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add getRoot() to a parent
   * itself.
   */
  @NonNull
  public static PaymentSelectListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentSelectListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (PaymentSelectListFragmentBinding)ViewDataBinding.<PaymentSelectListFragmentBinding>inflateInternal(inflater, R.layout.payment_select_list_fragment, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one. The cast below
   * expects the binding that belongs to that layout id.
   */
  public static PaymentSelectListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentSelectListFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PaymentSelectListFragmentBinding)bind(component, view, R.layout.payment_select_list_fragment);
  }
}
