/*
 * Holds the two views of R.layout.messenger_group_list_fragment, a PopupView and a SwipeRecycler,
 * and declares no bindable variables. It therefore acts only as typed access to the inflated
 * views. The static inflate methods build the layout through ViewDataBinding, with or without a
 * parent and an explicit component, and bind wraps a view that is already inflated. The overloads
 * without a component use the DataBindingUtil default. Both view fields are final and set once in
 * the constructor.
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
import kz.garroro.mobile.modules.messenger.views.widgets.PopupView;
import kz.garroro.mobile.view.layouts.SwipeRecycler;

public abstract class MessengerGroupListFragmentBinding extends ViewDataBinding {

  // views
  @NonNull
  public final PopupView popupView;
  @NonNull
  public final SwipeRecycler swipeRecycler;

  protected MessengerGroupListFragmentBinding(Object bindingComponent, View root, int localFieldCount
      , PopupView popupView
      , SwipeRecycler swipeRecycler
  ) {
    super(bindingComponent, root, localFieldCount);
    this.popupView = popupView;
    this.swipeRecycler = swipeRecycler;
  }

  @NonNull
  public static MessengerGroupListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static MessengerGroupListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component
  ) {
    // No parent is given and attachToRoot is false, so the caller must add the root view to a
    // container itself.
    return ViewDataBinding.<MessengerGroupListFragmentBinding>inflateInternal(inflater, R.layout.messenger_group_list_fragment, null, false, component);
  }
  @NonNull
  public static MessengerGroupListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static MessengerGroupListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component
  ) {
    return ViewDataBinding.<MessengerGroupListFragmentBinding>inflateInternal(inflater, R.layout.messenger_group_list_fragment, root, attachToRoot, component);
  }
  @NonNull
  public static MessengerGroupListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static MessengerGroupListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // This expects the root view of a messenger_group_list_fragment layout, and the result is cast
    // to this type.
    return (MessengerGroupListFragmentBinding)bind(component, view, R.layout.messenger_group_list_fragment);
  }
}
