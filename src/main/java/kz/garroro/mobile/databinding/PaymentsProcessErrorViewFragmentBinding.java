/*
 * Abstract binding for the error view layout, exposing its single TextView, errorView, together
 * with static factories. Every inflate overload ends in inflateInternal with
 * R.layout.payments_process_error_view_fragment, and the short forms fill in DataBindingUtil's
 * default component. bind wraps a view tree that was already inflated from that layout.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public abstract class PaymentsProcessErrorViewFragmentBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final TextView errorView;

  protected PaymentsProcessErrorViewFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView errorView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorView = errorView;
  }

  @NonNull
  public static PaymentsProcessErrorViewFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Trace: inflate(inflater) goes to inflate(inflater, default component), which calls
    // inflateInternal with a null parent and attachToRoot false. The returned root is therefore
    // not yet in any hierarchy.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PaymentsProcessErrorViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentsProcessErrorViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<PaymentsProcessErrorViewFragmentBinding>inflateInternal(inflater, R.layout.payments_process_error_view_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PaymentsProcessErrorViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PaymentsProcessErrorViewFragmentBinding>inflateInternal(inflater, R.layout.payments_process_error_view_fragment, null, false, component);
  }

  public static PaymentsProcessErrorViewFragmentBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentsProcessErrorViewFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the library building the binding class registered for this layout id.
    return (PaymentsProcessErrorViewFragmentBinding)bind(component, view, R.layout.payments_process_error_view_fragment);
  }
}
