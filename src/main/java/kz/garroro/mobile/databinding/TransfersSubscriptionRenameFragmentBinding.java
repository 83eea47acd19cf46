/*
 * Exposes the views of the subscription rename screen: a text field for the name, a save button
 * and the scroll view at the root. It has no bindable variables. Callers obtain it with inflate,
 * which creates the layout, or with bind, which wraps a view already inflated from
 * transfers_subscription_rename_fragment. Each short overload passes the default binding component
 * to the deprecated overload that does the work.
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
import kz.garroro.mobile.view.fields.TextField;

public abstract class TransfersSubscriptionRenameFragmentBinding extends ViewDataBinding {
    @NonNull
    public final TextField name;
    @NonNull
    public final Button saveButton;
    @NonNull
    public final ScrollView subscriptionScrollView;
  /**
   * The concrete binding passes the root scroll view as the last argument; the fields are final
   * and set only here.
   */
  protected TransfersSubscriptionRenameFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextField name, Button saveButton, ScrollView subscriptionScrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
    this.saveButton = saveButton;
    this.subscriptionScrollView = subscriptionScrollView;
  }

  @NonNull
  public static TransfersSubscriptionRenameFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component DataBindingUtil holds, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransfersSubscriptionRenameFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root at once; with false, root only
    // supplies layout parameters.
    return ViewDataBinding.<TransfersSubscriptionRenameFragmentBinding>inflateInternal(inflater, R.layout.transfers_subscription_rename_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static TransfersSubscriptionRenameFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransfersSubscriptionRenameFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so no parent layout parameters are applied and nothing is attached.
    return ViewDataBinding.<TransfersSubscriptionRenameFragmentBinding>inflateInternal(inflater, R.layout.transfers_subscription_rename_fragment, null, false, component);
  }

  @NonNull
  public static TransfersSubscriptionRenameFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransfersSubscriptionRenameFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of this layout.
    return (TransfersSubscriptionRenameFragmentBinding)bind(component, view, R.layout.transfers_subscription_rename_fragment);
  }
}
