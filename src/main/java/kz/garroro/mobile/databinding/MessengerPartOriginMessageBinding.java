/*
 * Declares the binding type for the origin-message layout: a marker view and a TextView, exposed
 * as final fields. It also provides static inflate and bind entry points. Each entry point
 * resolves to ViewDataBinding.inflateInternal or bind with R.layout.messenger_part_origin_message,
 * which return the concrete binding cast to this type. The non-deprecated overloads supply
 * DataBindingUtil's default component.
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

public abstract class MessengerPartOriginMessageBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the views the concrete binding located, and never reassigned.
   */
  @NonNull
  public final View marker;

  @NonNull
  public final TextView originMsg;

  /**
   * Passes the local field count to the base class and stores the two views that the concrete
   * subclass found in the layout.
   */
  protected MessengerPartOriginMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View marker, TextView originMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.marker = marker;
    this.originMsg = originMsg;
  }

  /**
   * Delegates to the four-argument overload with the default binding component, so root and
   * attachToRoot behave as in LayoutInflater.inflate.
   */
  @NonNull
  public static MessengerPartOriginMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static MessengerPartOriginMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects which binding class inflateInternal builds. The unchecked result is
    // cast back to this abstract type.
    return (MessengerPartOriginMessageBinding)ViewDataBinding.<MessengerPartOriginMessageBinding>inflateInternal(inflater, R.layout.messenger_part_origin_message, root, attachToRoot, component);
  }

  @NonNull
  public static MessengerPartOriginMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent by delegating to the overload below, which passes null and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static MessengerPartOriginMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (MessengerPartOriginMessageBinding)ViewDataBinding.<MessengerPartOriginMessageBinding>inflateInternal(inflater, R.layout.messenger_part_origin_message, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout, using the default component.
   */
  @NonNull
  public static MessengerPartOriginMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static MessengerPartOriginMessageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for the given view against this layout id and casts it to this type.
    return (MessengerPartOriginMessageBinding)bind(component, view, R.layout.messenger_part_origin_message);
  }
}
