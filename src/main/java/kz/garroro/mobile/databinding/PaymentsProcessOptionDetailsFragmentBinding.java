/*
 * Abstract binding for the option details layout, exposing a back button, a LinearLayout container
 * and a ScrollView, along with static factories that inflate or bind
 * R.layout.payments_process_option_details_fragment. Every inflate overload ends in
 * inflateInternal, and the two non-deprecated ones supply DataBindingUtil's default component.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public abstract class PaymentsProcessOptionDetailsFragmentBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Stores the views exactly as given. The subclass in this package passes the layout's root
   * ScrollView as scrollView.
   */
  protected PaymentsProcessOptionDetailsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button backButton, LinearLayout detailsContainer,
      ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.detailsContainer = detailsContainer;
    this.scrollView = scrollView;
  }

  @NonNull
  public static PaymentsProcessOptionDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Trace: inflate(inflater) goes to inflate(inflater, default component), which calls
    // inflateInternal with a null parent and attachToRoot false. The returned root is therefore
    // not yet attached anywhere.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PaymentsProcessOptionDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentsProcessOptionDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PaymentsProcessOptionDetailsFragmentBinding>inflateInternal(inflater, R.layout.payments_process_option_details_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PaymentsProcessOptionDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PaymentsProcessOptionDetailsFragmentBinding>inflateInternal(inflater, R.layout.payments_process_option_details_fragment, null, false, component);
  }

  public static PaymentsProcessOptionDetailsFragmentBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentsProcessOptionDetailsFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the library returns the binding registered for this layout id when view is
    // that layout's root.
    return (PaymentsProcessOptionDetailsFragmentBinding)bind(component, view, R.layout.payments_process_option_details_fragment);
  }
}
