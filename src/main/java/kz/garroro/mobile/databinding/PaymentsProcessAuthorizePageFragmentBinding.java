/*
 * Typed binding for the authorize page layout, with direct fields for its auth button and its text
 * view. The layout declares no variables, so the binding only inflates or wraps views and offers
 * no setters, and callers wire the button themselves. Every inflate and bind overload resolves
 * against R.layout.payments_process_authorize_page_fragment, and those without a component use
 * DataBindingUtil.getDefaultComponent().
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

public abstract class PaymentsProcessAuthorizePageFragmentBinding extends ViewDataBinding {
  /**
   * Filled from the view with R.id.auth_button and final, so it stays the same view for the life
   * of the binding.
   */
  @NonNull
  public final Button authButton;

  @NonNull
  public final TextView textView;

  protected PaymentsProcessAuthorizePageFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button authButton, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authButton = authButton;
    this.textView = textView;
  }

  @NonNull
  public static PaymentsProcessAuthorizePageFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters are dropped until it is added to
    // a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PaymentsProcessAuthorizePageFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentsProcessAuthorizePageFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object include) {
    return ViewDataBinding.<PaymentsProcessAuthorizePageFragmentBinding>inflateInternal(inflater, R.layout.payments_process_authorize_page_fragment, root, attachToRoot, include);
  }

  @NonNull
  @Deprecated
  public static PaymentsProcessAuthorizePageFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object include) {
    return ViewDataBinding.<PaymentsProcessAuthorizePageFragmentBinding>inflateInternal(inflater, R.layout.payments_process_authorize_page_fragment, null, false, include);
  }

  /**
   * Wraps a view that was already inflated from this layout, such as a fragment's root view.
   */
  public static PaymentsProcessAuthorizePageFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentsProcessAuthorizePageFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PaymentsProcessAuthorizePageFragmentBinding)bind(component, view, R.layout.payments_process_authorize_page_fragment);
  }
}
