/*
 * Gives typed access to the change-password settings form: the old, new and confirm password
 * fields, the enclosing linear layout and the submit button. Static factories inflate
 * R.layout.settings_change_password or bind a view already inflated from it. The short overloads
 * add DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones, which call
 * ViewDataBinding.inflateInternal or bind with that layout id.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.view.fields.TextField;

public abstract class SettingsChangePasswordBinding extends ViewDataBinding {
  @NonNull
  public final TextField confirmPasswordField;

  @NonNull
  public final LinearLayout linearLayoutChangePassword;

  @NonNull
  public final TextField newPasswordField;

  @NonNull
  public final TextField oldPasswordField;

  @NonNull
  public final Button submitButton;

  /**
   * The parameters are in alphabetical field order; the subclass must pass each view from the slot
   * its id map assigns, and the references are fixed from then on.
   */
  protected SettingsChangePasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextField confirmPasswordField, LinearLayout linearLayoutChangePassword,
      TextField newPasswordField, TextField oldPasswordField, Button submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmPasswordField = confirmPasswordField;
    this.linearLayoutChangePassword = linearLayoutChangePassword;
    this.newPasswordField = newPasswordField;
    this.oldPasswordField = oldPasswordField;
    this.submitButton = submitButton;
  }

  @NonNull
  public static SettingsChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingsChangePasswordBinding>inflateInternal(inflater, R.layout.settings_change_password, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and without attaching, so the caller adds the root view.
    return ViewDataBinding.<SettingsChangePasswordBinding>inflateInternal(inflater, R.layout.settings_change_password, null, false, component);
  }

  public static SettingsChangePasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsChangePasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires view to be the root of a settings_change_password layout.
    return (SettingsChangePasswordBinding)bind(component, view, R.layout.settings_change_password);
  }
}
