/*
 * Gives typed access to the settings_fragment views: the scroll container, the profile image area,
 * the push and fingerprint switches, the password, pincode and phone-number entries, and logout.
 * It also creates or looks up the binding for that layout. Each overload without a component
 * argument fetches DataBindingUtil's default component and delegates to the overload that takes
 * one. That overload passes R.layout.settings_fragment to ViewDataBinding. Fields are final and
 * set once by the constructor, so they point at the same views for the binding's lifetime.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.view.widgets.CircleImageView;
import kz.garroro.mobile.view.widgets.CustomSwitch;

public abstract class SettingsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView changePassword;

  @NonNull
  public final TextView changePhoneNumber;

  @NonNull
  public final TextView changePincode;

  @NonNull
  public final TextView changeProfileImage;

  @NonNull
  public final TextView disablePincode;

  @NonNull
  public final LinearLayout disablePincodeLayout;

  /**
   * Typed only as View, so callers get View methods without a cast.
   */
  @NonNull
  public final View disablePincodePlaceholder;

  @NonNull
  public final LinearLayout fingerPrintLayout;

  @NonNull
  public final TextView logout;

  /**
   * Uses the app's CircleImageView type, so its own methods are reachable without casting.
   */
  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final ConstraintLayout profileImageLayout;

  @NonNull
  public final LinearLayout pushNotification;

  @NonNull
  public final ScrollView scroll;

  /**
   * A SwitchCompat, while switchPush below is the app's CustomSwitch, so code handling the two
   * switches works with different types.
   */
  @NonNull
  public final SwitchCompat switchFingerPrint;

  @NonNull
  public final CustomSwitch switchPush;

  /**
   * Parameters are in alphabetical field order. A subclass must pass each view in the matching
   * position, because the constructor only assigns what it receives.
   */
  protected SettingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView changePassword, TextView changePhoneNumber, TextView changePincode,
      TextView changeProfileImage, TextView disablePincode, LinearLayout disablePincodeLayout,
      View disablePincodePlaceholder, LinearLayout fingerPrintLayout, TextView logout,
      CircleImageView profileImage, ConstraintLayout profileImageLayout, LinearLayout pushNotification,
      ScrollView scroll, SwitchCompat switchFingerPrint, CustomSwitch switchPush) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changePassword = changePassword;
    this.changePhoneNumber = changePhoneNumber;
    this.changePincode = changePincode;
    this.changeProfileImage = changeProfileImage;
    this.disablePincode = disablePincode;
    this.disablePincodeLayout = disablePincodeLayout;
    this.disablePincodePlaceholder = disablePincodePlaceholder;
    this.fingerPrintLayout = fingerPrintLayout;
    this.logout = logout;
    this.profileImage = profileImage;
    this.profileImageLayout = profileImageLayout;
    this.pushNotification = pushNotification;
    this.scroll = scroll;
    this.switchFingerPrint = switchFingerPrint;
    this.switchPush = switchPush;
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root. With false, root only supplies
    // layout parameters, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingsFragmentBinding>inflateInternal(inflater, R.layout.settings_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller adds the root to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SettingsFragmentBinding>inflateInternal(inflater, R.layout.settings_fragment, null, false, component);
  }

  public static SettingsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view inflated from settings_fragment. The cast relies on that
    // binding extending this class.
    return (SettingsFragmentBinding)bind(component, view, R.layout.settings_fragment);
  }
}
