/*
 * Gives typed access to the four text options of the settings_change_photo_options_dialog layout
 * and creates or looks up its binding. Each inflate or bind overload without a component argument
 * fetches DataBindingUtil's default component and passes it to the overload that takes one. That
 * overload hands this layout's resource id to ViewDataBinding. The subclass constructor fills the
 * final view fields, so callers reach the views through them and not through id lookups.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public abstract class SettingsChangePhotoOptionsDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView changeProfileImage;

  @NonNull
  public final TextView deleteProfileImage;

  @NonNull
  public final TextView takePhoto;

  /**
   * Stores views a subclass has already found in the inflated tree. The base constructor gets the
   * binding component, the root view and the count of observed local fields.
   */
  protected SettingsChangePhotoOptionsDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView cancel, TextView changeProfileImage,
      TextView deleteProfileImage, TextView takePhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.changeProfileImage = changeProfileImage;
    this.deleteProfileImage = deleteProfileImage;
    this.takePhoto = takePhoto;
  }

  @NonNull
  public static SettingsChangePhotoOptionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Following LayoutInflater, attachToRoot true adds the inflated tree to root. With false, root
    // only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingsChangePhotoOptionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingsChangePhotoOptionsDialogBinding>inflateInternal(inflater, R.layout.settings_change_photo_options_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsChangePhotoOptionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingsChangePhotoOptionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false for attaching, so no container supplies layout parameters for the
    // root.
    return ViewDataBinding.<SettingsChangePhotoOptionsDialogBinding>inflateInternal(inflater, R.layout.settings_change_photo_options_dialog, null, false, component);
  }

  public static SettingsChangePhotoOptionsDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsChangePhotoOptionsDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds the binding for a view inflated from this layout id. The cast relies on that binding
    // extending this class.
    return (SettingsChangePhotoOptionsDialogBinding)bind(component, view, R.layout.settings_change_photo_options_dialog);
  }
}
