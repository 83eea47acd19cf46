/*
 * Declares the handles for the transfers_bump_error_view layout (a stop button and an error label)
 * together with two bindable variables: mAct of type TransfersErrorAct and mObj of type
 * TransfersErrorObj. The setters are abstract, leaving dirty tracking and rebinding to the
 * concrete subclass. The getters return the stored fields as they are, which is null until set.
 * Every inflate overload ends in inflateInternal with this layout id, and bind wraps an already
 * inflated view.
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

public abstract class TransfersBumpErrorViewBinding extends ViewDataBinding {
  @NonNull
  public final Button bumpStopErrorButton;

  @NonNull
  public final TextView errorLabel;

  @Bindable
  protected TransfersErrorAct mAct;

  @Bindable
  protected TransfersErrorObj mObj;

  /**
   * Receives the button and label already located by the subclass; the variables start null and
   * are filled only through the setters.
   */
  protected TransfersBumpErrorViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button bumpStopErrorButton, TextView errorLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bumpStopErrorButton = bumpStopErrorButton;
    this.errorLabel = errorLabel;
  }

  public abstract void setAct(@Nullable TransfersErrorAct Act);

  public abstract void setObj(@Nullable TransfersErrorObj Obj);

  @Nullable
  public TransfersErrorObj getObj() {
    return mObj;
  }

  @Nullable
  public TransfersErrorAct getAct() {
    return mAct;
  }

  @NonNull
  public static TransfersBumpErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component from DataBindingUtil, the same path every component-less
    // overload takes.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransfersBumpErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TransfersBumpErrorViewBinding>inflateInternal(inflater, R.layout.transfers_bump_error_view, root, attachToRoot, component);
  }

  @NonNull
  public static TransfersBumpErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransfersBumpErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a root with no parent; the caller attaches it wherever the error should appear.
    return ViewDataBinding.<TransfersBumpErrorViewBinding>inflateInternal(inflater, R.layout.transfers_bump_error_view, null, false, component);
  }

  public static TransfersBumpErrorViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransfersBumpErrorViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (TransfersBumpErrorViewBinding)bind(component, view, R.layout.transfers_bump_error_view);
  }
}
