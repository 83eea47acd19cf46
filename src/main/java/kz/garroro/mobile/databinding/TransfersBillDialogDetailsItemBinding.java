/*
 * Declares the two FormatTextView handles and the bindable mObj for one row of the
 * transfers_bill_dialog_details_item layout, showing a label and a value from a
 * TransferReceiptDetail. setObj is abstract so the subclass can mark its dirty state and request a
 * rebind, which writes both texts and the row's visibility. Creation goes through inflate, which
 * ends in inflateInternal with this layout id, or through bind on an already inflated view.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.transfers.process.model.TransferReceiptDetail;
import kz.garroro.mobile.view.widgets.FormatTextView;

public abstract class TransfersBillDialogDetailsItemBinding extends ViewDataBinding {
  @NonNull
  public final FormatTextView receiptParameterName;

  @NonNull
  public final FormatTextView receiptParameterValue;

  /**
   * When bindings run, null hides the whole row rather than showing empty text.
   */
  @Bindable
  protected TransferReceiptDetail mObj;

  protected TransfersBillDialogDetailsItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FormatTextView receiptParameterName,
      FormatTextView receiptParameterValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.receiptParameterName = receiptParameterName;
    this.receiptParameterValue = receiptParameterValue;
  }

  /**
   * Called with one row's detail; calling it again with another detail rebinds the same views, so
   * one binding can be reused.
   */
  public abstract void setObj(@Nullable TransferReceiptDetail Obj);

  @Nullable
  public TransferReceiptDetail getObj() {
    return mObj;
  }

  @NonNull
  public static TransfersBillDialogDetailsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component, as every component-less overload here
    // does.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransfersBillDialogDetailsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TransfersBillDialogDetailsItemBinding>inflateInternal(inflater, R.layout.transfers_bill_dialog_details_item, root, attachToRoot, component);
  }

  @NonNull
  public static TransfersBillDialogDetailsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransfersBillDialogDetailsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached root that the caller must place in a parent itself.
    return ViewDataBinding.<TransfersBillDialogDetailsItemBinding>inflateInternal(inflater, R.layout.transfers_bill_dialog_details_item, null, false, component);
  }

  public static TransfersBillDialogDetailsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransfersBillDialogDetailsItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (TransfersBillDialogDetailsItemBinding)bind(component, view, R.layout.transfers_bill_dialog_details_item);
  }
}
