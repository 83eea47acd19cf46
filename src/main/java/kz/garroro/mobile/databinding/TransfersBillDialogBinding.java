/*
 * Declares the view handles and the two bindable variables of the transfers_bill_dialog layout:
 * mAct receives the dialog's button actions and mObj holds the receipt data. The setters are
 * abstract so the concrete subclass can mark its own dirty state and schedule a rebind, while the
 * getters here just return the stored fields. Creation goes through the inflate overloads, which
 * all end in inflateInternal with this layout id, or through bind for a view that is already
 * inflated.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.transfers.main.views.TransfersBillLayoutWidget;
import kz.garroro.mobile.modules.transfers.main.views.bindings.BillDialogAct;
import kz.garroro.mobile.modules.transfers.process.model.TransferReceiptData;

public abstract class TransfersBillDialogBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addSubscribeButton;

  @NonNull
  public final ImageView addSubscriptionIcon;

  @NonNull
  public final TextView addSubscriptionText;

  @NonNull
  public final ConstraintLayout billDialogRoot;

  @NonNull
  public final TransfersBillLayoutWidget billLayout;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final View footerView;

  @NonNull
  public final LinearLayout repeatButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageButton shareQr;

  /**
   * Read at tap time by the subclass's click handler, so while this is null the buttons do nothing
   * instead of failing.
   */
  @Bindable
  protected BillDialogAct mAct;

  /**
   * Its subscription id decides whether the subscribe button adds or removes a subscription; a
   * null receipt makes that button do nothing.
   */
  @Bindable
  protected TransferReceiptData mObj;

  protected TransfersBillDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout addSubscribeButton, ImageView addSubscriptionIcon, TextView addSubscriptionText,
      ConstraintLayout billDialogRoot, TransfersBillLayoutWidget billLayout,
      ImageButton closeButton, View footerView, LinearLayout repeatButton, ScrollView scrollView,
      ImageButton shareQr) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addSubscribeButton = addSubscribeButton;
    this.addSubscriptionIcon = addSubscriptionIcon;
    this.addSubscriptionText = addSubscriptionText;
    this.billDialogRoot = billDialogRoot;
    this.billLayout = billLayout;
    this.closeButton = closeButton;
    this.footerView = footerView;
    this.repeatButton = repeatButton;
    this.scrollView = scrollView;
    this.shareQr = shareQr;
  }

  /**
   * Implementations store the value, notify observers of the property and request a rebind; a tap
   * that arrives while it is still null is dropped.
   */
  public abstract void setAct(@Nullable BillDialogAct Act);

  public abstract void setObj(@Nullable TransferReceiptData Obj);

  @Nullable
  public TransferReceiptData getObj() {
    return mObj;
  }

  @Nullable
  public BillDialogAct getAct() {
    return mAct;
  }

  @NonNull
  public static TransfersBillDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component registered with DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransfersBillDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TransfersBillDialogBinding>inflateInternal(inflater, R.layout.transfers_bill_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static TransfersBillDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransfersBillDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false, so the caller is responsible for placing the returned
    // root view.
    return ViewDataBinding.<TransfersBillDialogBinding>inflateInternal(inflater, R.layout.transfers_bill_dialog, null, false, component);
  }

  public static TransfersBillDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransfersBillDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (TransfersBillDialogBinding)bind(component, view, R.layout.transfers_bill_dialog);
  }
}
