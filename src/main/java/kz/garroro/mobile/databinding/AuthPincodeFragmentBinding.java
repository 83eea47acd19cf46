/*
 * Holds typed references to the eight views of the auth_pincode_fragment layout and provides
 * static factories that inflate that layout or bind an existing view to it. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.auth_pincode_fragment. The
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent(). A subclass
 * supplies the views through the protected constructor.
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

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.common.pincode.view.PinCodeRowView;
import kz.garroro.mobile.modules.common.pincode.view.PinKeyboardView;
import kz.garroro.mobile.view.widgets.CircleImageView;

public abstract class AuthPincodeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView messageLabel;

  @NonNull
  public final ImageView pinChangeUser;

  @NonNull
  public final ImageView pinCloseButton;

  @NonNull
  public final PinCodeRowView pinCodeCharConfirmView;

  @NonNull
  public final PinCodeRowView pinCodeCharView;

  @NonNull
  public final PinKeyboardView pinCodeKeyboardView;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final TextView titleLabel;

  /**
   * Each view argument is stored unchanged in the final field of the same name, and the arguments
   * follow the fields' alphabetical order. _localFieldCount goes to the superclass as the number
   * of observed fields.
   */
  protected AuthPincodeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView messageLabel, ImageView pinChangeUser, ImageView pinCloseButton,
      PinCodeRowView pinCodeCharConfirmView, PinCodeRowView pinCodeCharView,
      PinKeyboardView pinCodeKeyboardView, CircleImageView profileImage, TextView titleLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageLabel = messageLabel;
    this.pinChangeUser = pinChangeUser;
    this.pinCloseButton = pinCloseButton;
    this.pinCodeCharConfirmView = pinCodeCharConfirmView;
    this.pinCodeCharView = pinCodeCharView;
    this.pinCodeKeyboardView = pinCodeKeyboardView;
    this.profileImage = profileImage;
    this.titleLabel = titleLabel;
  }

  @NonNull
  public static AuthPincodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever DataBindingUtil currently holds, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AuthPincodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // attachToRoot decides whether the inflated layout is added to root; with a null root it is
    // inflated without a parent.
    return ViewDataBinding.<AuthPincodeFragmentBinding>inflateInternal(inflater, R.layout.auth_pincode_fragment, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static AuthPincodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AuthPincodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes no parent and attachToRoot false, so the caller must add the returned root view to a
    // hierarchy itself.
    return ViewDataBinding.<AuthPincodeFragmentBinding>inflateInternal(inflater, R.layout.auth_pincode_fragment, null, false, bindingComponent);
  }

  @NonNull
  public static AuthPincodeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AuthPincodeFragmentBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast relies on the layout id selecting the pincode binding class for this view.
    return (AuthPincodeFragmentBinding)bind(bindingComponent, view, R.layout.auth_pincode_fragment);
  }
}
