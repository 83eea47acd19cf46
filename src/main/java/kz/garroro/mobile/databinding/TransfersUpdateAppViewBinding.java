/*
 * Holds handles to the views of the update-app message layout (one button and two texts) and two
 * bound variables: an error obj that supplies the texts and an act that receives the button press.
 * Instances come from the inflate or bind factories, which resolve
 * R.layout.transfers_update_app_view through ViewDataBinding. The abstract setters are filled in
 * by the concrete subclass, which records the variable and schedules a rebind.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.transfers.model.TransfersErrorAct;
import kz.garroro.mobile.modules.transfers.model.TransfersErrorObj;

public abstract class TransfersUpdateAppViewBinding extends ViewDataBinding {
  @NonNull
  public final Button bumpStopErrorButton;

  @NonNull
  public final TextView updateDescription;

  @NonNull
  public final TextView updateTitle;

  /**
   * Read on each rebind for the title and description. Where a field is null, the subclass falls
   * back to a resource string.
   */
  @Bindable
  protected TransfersErrorObj mObj;

  /**
   * Receives the button press. It is read when the click happens, not when the listener is
   * attached.
   */
  @Bindable
  protected TransfersErrorAct mAct;

  /**
   * Views are stored in the order the subclass takes them from its bindings array, and
   * _localFieldCount is 0 there.
   */
  protected TransfersUpdateAppViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button bumpStopErrorButton, TextView updateDescription,
      TextView updateTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bumpStopErrorButton = bumpStopErrorButton;
    this.updateDescription = updateDescription;
    this.updateTitle = updateTitle;
  }

  public abstract void setObj(@Nullable TransfersErrorObj obj);

  @Nullable
  public TransfersErrorObj getObj() {
    return mObj;
  }

  public abstract void setAct(@Nullable TransfersErrorAct act);

  @Nullable
  public TransfersErrorAct getAct() {
    return mAct;
  }

  @NonNull
  public static TransfersUpdateAppViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. root and attachToRoot behave as in LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransfersUpdateAppViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, cast to this type.
    return ViewDataBinding.<TransfersUpdateAppViewBinding>inflateInternal(inflater, R.layout.transfers_update_app_view, root, attachToRoot, component);
  }

  @NonNull
  public static TransfersUpdateAppViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransfersUpdateAppViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is returned unattached.
    return ViewDataBinding.<TransfersUpdateAppViewBinding>inflateInternal(inflater, R.layout.transfers_update_app_view, null, false, component);
  }

  public static TransfersUpdateAppViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransfersUpdateAppViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from this layout resource.
    return (TransfersUpdateAppViewBinding)bind(component, view, R.layout.transfers_update_app_view);
  }
}
