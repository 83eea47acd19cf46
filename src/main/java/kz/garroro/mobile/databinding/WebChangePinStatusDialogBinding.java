/*
 * Exposes the button and text view of the web_change_pin_status_dialog layout as typed final
 * fields. It also gives static entry points that either inflate that layout or attach to a view
 * that is already inflated. Each convenience overload fills in DataBindingUtil's default component
 * and forwards to a deprecated overload. That overload hands the layout id to ViewDataBinding,
 * which builds the concrete binding instance.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class WebChangePinStatusDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button back;

  @NonNull
  public final TextView title;

  /**
   * Only subclasses call this, passing views they have already looked up. _localFieldCount tells
   * ViewDataBinding how many observable fields to track. The view references are assigned once to
   * final fields and stay fixed for the binding's lifetime.
   */
  protected WebChangePinStatusDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button back, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.title = title;
  }

  @NonNull
  public static WebChangePinStatusDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root is used only to compute layout params for the inflated view;
    // with true, the view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static WebChangePinStatusDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WebChangePinStatusDialogBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.web_change_pin_status_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static WebChangePinStatusDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's XML layout params are not resolved against a container,
    // and the view is returned detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static WebChangePinStatusDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WebChangePinStatusDialogBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.web_change_pin_status_dialog, null, false, component);
  }

  public static WebChangePinStatusDialogBinding bind(@NonNull View view) {
    // Wraps a view hierarchy that was already inflated, instead of inflating a new one, using the
    // default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static WebChangePinStatusDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the binding built for this layout id being a
    // WebChangePinStatusDialogBinding.
    return (WebChangePinStatusDialogBinding)bind(component, view, kz.garroro.mobile.R.layout.web_change_pin_status_dialog);
  }
}
