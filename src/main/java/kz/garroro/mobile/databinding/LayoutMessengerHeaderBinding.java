/*
 * Holds the header TextView and the HeaderItem variable for R.layout.layout_messenger_header. It
 * offers static inflate and bind entry points that create the binding through ViewDataBinding,
 * using the DataBindingUtil default component unless one is passed. setObj is abstract so that an
 * implementation can store the item and schedule a rebind. getObj returns the stored item, which
 * is null before any set.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.messenger.views.model.ListItem;

public abstract class LayoutMessengerHeaderBinding extends ViewDataBinding {

  // variables
  @Bindable protected ListItem.HeaderItem mObj;
  // views
  @NonNull
  public final TextView headerView;

  protected LayoutMessengerHeaderBinding(Object bindingComponent, View root, int localFieldCount
      , TextView headerView
  ) {
    super(bindingComponent, root, localFieldCount);
    this.headerView = headerView;
  }
  /**
   * Implementations must store the item and request a rebind, so that headerView picks up the new
   * title.
   */
  public abstract void setObj(@Nullable ListItem.HeaderItem Obj);
  @Nullable
  public ListItem.HeaderItem getObj() {
    return mObj;
  }

  @NonNull
  public static LayoutMessengerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static LayoutMessengerHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component
  ) {
    // The layout is inflated with no parent and is not attached, so the caller adds the root
    // itself.
    return ViewDataBinding.<LayoutMessengerHeaderBinding>inflateInternal(inflater, R.layout.layout_messenger_header, null, false, component);
  }
  @NonNull
  public static LayoutMessengerHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static LayoutMessengerHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component
  ) {
    return ViewDataBinding.<LayoutMessengerHeaderBinding>inflateInternal(inflater, R.layout.layout_messenger_header, root, attachToRoot, component);
  }
  @NonNull
  public static LayoutMessengerHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static LayoutMessengerHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a layout_messenger_header layout for this cast to hold.
    return (LayoutMessengerHeaderBinding)bind(component, view, R.layout.layout_messenger_header);
  }
}
