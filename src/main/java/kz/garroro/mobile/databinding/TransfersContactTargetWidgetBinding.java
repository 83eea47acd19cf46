/*
 * Binding for the transfers_contact_target_widget layout with no exposed views and no variables.
 * It only supplies static factories that inflate that layout or attach to a view inflated from it,
 * forwarding to DataBindingUtil's default component when none is given.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public abstract class TransfersContactTargetWidgetBinding extends ViewDataBinding {
  protected TransfersContactTargetWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // _localFieldCount is passed straight through to the library base class.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static TransfersContactTargetWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransfersContactTargetWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached root.
    return ViewDataBinding.<TransfersContactTargetWidgetBinding>inflateInternal(inflater, R.layout.transfers_contact_target_widget, null, false, component);
  }

  @NonNull
  public static TransfersContactTargetWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransfersContactTargetWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TransfersContactTargetWidgetBinding>inflateInternal(inflater, R.layout.transfers_contact_target_widget, root, attachToRoot, component);
  }

  @NonNull
  public static TransfersContactTargetWidgetBinding bind(@NonNull View view) {
    // Binds an existing view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransfersContactTargetWidgetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from transfers_contact_target_widget.
    return (TransfersContactTargetWidgetBinding)bind(component, view, R.layout.transfers_contact_target_widget);
  }
}
