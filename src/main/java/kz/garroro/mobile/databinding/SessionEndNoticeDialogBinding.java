/*
 * Gives typed access to the session-end notice dialog: a title, a description, confirm and cancel
 * buttons and a close image. Its static factories inflate R.layout.session_end_notice_dialog or
 * bind a view already inflated from it. The overloads without a component route through
 * DataBindingUtil.getDefaultComponent() to the deprecated variants, which call
 * ViewDataBinding.inflateInternal or bind.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public abstract class SessionEndNoticeDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  /**
   * The subclass passes these views in alphabetical field order, from slots given by its id map;
   * each field is set once here.
   */
  protected SessionEndNoticeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, ImageView closeButton, Button confirmButton, TextView description,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.description = description;
    this.title = title;
  }

  @NonNull
  public static SessionEndNoticeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SessionEndNoticeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SessionEndNoticeDialogBinding>inflateInternal(inflater, R.layout.session_end_notice_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static SessionEndNoticeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SessionEndNoticeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and nothing is attached, so the caller must place the returned root view.
    return ViewDataBinding.<SessionEndNoticeDialogBinding>inflateInternal(inflater, R.layout.session_end_notice_dialog, null, false, component);
  }

  public static SessionEndNoticeDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SessionEndNoticeDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires view to be the root of a session_end_notice_dialog layout.
    return (SessionEndNoticeDialogBinding)bind(component, view, R.layout.session_end_notice_dialog);
  }
}
