/*
 * Holds typed references to the six views of the web_new_pin_code_dialog layout, including two
 * PinCodeRowView rows and a PinKeyboardView. Static factories either inflate that layout or bind
 * to an existing root view. Every non-deprecated factory supplies DataBindingUtil's default
 * component and forwards to a deprecated overload that takes the component as Object. Those
 * overloads pass the layout id to ViewDataBinding, which picks and constructs the concrete
 * binding. Callers then read the public fields directly; the class itself sets no values on the
 * views.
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

import kz.garroro.mobile.modules.common.pincode.view.PinCodeRowView;
import kz.garroro.mobile.modules.common.pincode.view.PinKeyboardView;

public abstract class WebNewPinCodeDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView confirm;

  @NonNull
  public final ImageView pinCloseButton;

  @NonNull
  public final PinCodeRowView pinCodeCharConfirmView;

  @NonNull
  public final PinCodeRowView pinCodeCharView;

  @NonNull
  public final PinKeyboardView pinCodeKeyboardView;

  @NonNull
  public final TextView titleLabel;

  /**
   * Parameters follow the field names in alphabetical order, not the slot numbers. Subclasses must
   * pass views in exactly this order, because swapping the two PinCodeRowView arguments would
   * still compile.
   */
  protected WebNewPinCodeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView confirm, ImageView pinCloseButton, PinCodeRowView pinCodeCharConfirmView,
      PinCodeRowView pinCodeCharView, PinKeyboardView pinCodeKeyboardView, TextView titleLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirm = confirm;
    this.pinCloseButton = pinCloseButton;
    this.pinCodeCharConfirmView = pinCodeCharConfirmView;
    this.pinCodeCharView = pinCodeCharView;
    this.pinCodeKeyboardView = pinCodeKeyboardView;
    this.titleLabel = titleLabel;
  }

  @NonNull
  public static WebNewPinCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static WebNewPinCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WebNewPinCodeDialogBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.web_new_pin_code_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static WebNewPinCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static WebNewPinCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WebNewPinCodeDialogBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.web_new_pin_code_dialog, null, false, component);
  }

  public static WebNewPinCodeDialogBinding bind(@NonNull View view) {
    // Builds the binding over views already inflated from this layout instead of creating new
    // ones.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static WebNewPinCodeDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding returned for this layout id is a WebNewPinCodeDialogBinding.
    return (WebNewPinCodeDialogBinding)bind(component, view, kz.garroro.mobile.R.layout.web_new_pin_code_dialog);
  }
}
