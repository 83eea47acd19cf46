/*
 * Holds typed references to the two password fields, the scroll container and the submit button of
 * the auth_set_password_fragment layout, with static factories that inflate that layout or bind an
 * existing view to it. Overloads without a component argument delegate with
 * DataBindingUtil.getDefaultComponent(). Every path ends in inflateInternal or bind with
 * R.layout.auth_set_password_fragment.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public abstract class AuthSetPasswordFragmentBinding extends ViewDataBinding {
  @NonNull
  public final kz.garroro.mobile.view.fields.TextField passwordConfirm;

  @NonNull
  public final kz.garroro.mobile.view.fields.TextField passwordSet;

  @NonNull
  public final ScrollView setPasswordScroll;

  @NonNull
  public final Button submit;

  /**
   * Arguments are stored unchanged in the fields of the same name, in alphabetical order; the
   * field count goes to the superclass.
   */
  protected AuthSetPasswordFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, kz.garroro.mobile.view.fields.TextField passwordConfirm,
      kz.garroro.mobile.view.fields.TextField passwordSet,
      ScrollView setPasswordScroll,
      Button submit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.passwordConfirm = passwordConfirm;
    this.passwordSet = passwordSet;
    this.setPasswordScroll = setPasswordScroll;
    this.submit = submit;
  }

  @NonNull
  public static AuthSetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AuthSetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true the inflated layout is added to root; otherwise root only supplies
    // layout parameters, if it is not null.
    return ViewDataBinding.<AuthSetPasswordFragmentBinding>inflateInternal(inflater, R.layout.auth_set_password_fragment, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static AuthSetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AuthSetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and does not attach, so the caller places the returned root itself.
    return ViewDataBinding.<AuthSetPasswordFragmentBinding>inflateInternal(inflater, R.layout.auth_set_password_fragment, null, false, bindingComponent);
  }

  @NonNull
  public static AuthSetPasswordFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AuthSetPasswordFragmentBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast relies on the layout id selecting this binding class for the given view.
    return (AuthSetPasswordFragmentBinding)bind(bindingComponent, view, R.layout.auth_set_password_fragment);
  }
}
