/*
 * Abstract binding for the payment page layout, holding 10 final view references, among them a
 * ScrollView, a submit button, a fee TextView, two plain Views and five LinearLayout containers,
 * along with static factories. Every inflate overload reaches inflateInternal with
 * R.layout.payments_process_page_fragment, and the non-deprecated ones supply DataBindingUtil's
 * default component. bind wraps a view tree already inflated from that layout.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public abstract class PaymentsProcessPageFragmentBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final LinearLayout bonusLandingLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView fee;

  @NonNull
  public final LinearLayout paymentBonusLayout;

  @NonNull
  public final LinearLayout paymentDescription;

  @NonNull
  public final View paymentDescriptionDivider;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final LinearLayout templateElements;

  @NonNull
  public final LinearLayout viewholder;

  /**
   * Arguments follow the field order, which is alphabetical by name. The two plain Views and the
   * five LinearLayouts share types, so a subclass that swaps two of them would still compile but
   * wire the wrong views.
   */
  protected PaymentsProcessPageFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bonusLandingLayout, View divider, TextView fee,
      LinearLayout paymentBonusLayout, LinearLayout paymentDescription,
      View paymentDescriptionDivider, ScrollView scrollView, Button submitButton,
      LinearLayout templateElements, LinearLayout viewholder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bonusLandingLayout = bonusLandingLayout;
    this.divider = divider;
    this.fee = fee;
    this.paymentBonusLayout = paymentBonusLayout;
    this.paymentDescription = paymentDescription;
    this.paymentDescriptionDivider = paymentDescriptionDivider;
    this.scrollView = scrollView;
    this.submitButton = submitButton;
    this.templateElements = templateElements;
    this.viewholder = viewholder;
  }

  @NonNull
  public static PaymentsProcessPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Trace: inflate(inflater) goes to inflate(inflater, default component), which calls
    // inflateInternal with a null parent and attachToRoot false. The caller must then attach the
    // returned root itself.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PaymentsProcessPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentsProcessPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated forms are where the layout id is fixed, so every other inflate overload
    // depends on the id named here.
    return ViewDataBinding.<PaymentsProcessPageFragmentBinding>inflateInternal(inflater, R.layout.payments_process_page_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PaymentsProcessPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PaymentsProcessPageFragmentBinding>inflateInternal(inflater, R.layout.payments_process_page_fragment, null, false, component);
  }

  public static PaymentsProcessPageFragmentBinding bind(@NonNull View view) {
    // Uses the default component and expects view to be the root of a tree inflated from this
    // layout.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentsProcessPageFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the library returns the binding class registered for this layout id.
    return (PaymentsProcessPageFragmentBinding)bind(component, view, R.layout.payments_process_page_fragment);
  }
}
