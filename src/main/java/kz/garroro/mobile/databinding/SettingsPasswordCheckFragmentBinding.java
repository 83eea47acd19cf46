/*
 * Gives typed access to the headline, container, password field and submit button of the
 * settings_password_check_fragment layout, and creates or looks up its binding. Each inflate or
 * bind overload without a component argument fetches DataBindingUtil's default component and
 * delegates to the overload that takes one. That overload passes this layout's resource id to
 * ViewDataBinding. The final fields are set once by the subclass constructor.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.view.fields.TextField;

public abstract class SettingsPasswordCheckFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView headline;

  @NonNull
  public final LinearLayout passwordCheckLayout;

  /**
   * Uses the app's TextField type, so callers use its own methods without casting.
   */
  @NonNull
  public final TextField passwordField;

  @NonNull
  public final Button submitButton;

  /**
   * Parameters are in alphabetical field order; each view must arrive in its matching position.
   */
  protected SettingsPasswordCheckFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView headline, LinearLayout passwordCheckLayout,
      TextField passwordField, Button submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headline = headline;
    this.passwordCheckLayout = passwordCheckLayout;
    this.passwordField = passwordField;
    this.submitButton = submitButton;
  }

  @NonNull
  public static SettingsPasswordCheckFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree joins root. With false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingsPasswordCheckFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingsPasswordCheckFragmentBinding>inflateInternal(inflater, R.layout.settings_password_check_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsPasswordCheckFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingsPasswordCheckFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SettingsPasswordCheckFragmentBinding>inflateInternal(inflater, R.layout.settings_password_check_fragment, null, false, component);
  }

  public static SettingsPasswordCheckFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsPasswordCheckFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds the binding for a view inflated from this layout. The cast relies on that binding
    // extending this class.
    return (SettingsPasswordCheckFragmentBinding)bind(component, view, R.layout.settings_password_check_fragment);
  }
}
