/*
 * Declares typed references to the views of the payments history bill dialog layout, plus two
 * bindable variables: a HistoryBillItem and a HistoryBillDialogAct. It also provides the static
 * entry points that inflate or bind that layout through the data binding library and return a
 * binding for it. Callers then hand over the item and the action handler through the abstract
 * setters, which the subclass implements to schedule a rebind. The getters return whatever the
 * subclass last stored in mObj and mAct.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.payments.main.model.HistoryBillItem;
import kz.garroro.mobile.modules.payments.main.view.history.HistoryBillDialogAct;
import kz.garroro.mobile.view.widgets.IconView;

public abstract class PaymentsMainHistoryBillDialogBinding extends ViewDataBinding {
  /**
   * Each final view field is assigned once by the constructor and is non-null; the implementation
   * sets listeners, visibility or text on several of them.
   */
  @NonNull
  public final RelativeLayout amountBlog;

  @NonNull
  public final LinearLayout approvedPaymentLayout;

  @NonNull
  public final LinearLayout approvedPaymentLinearLayout;

  @NonNull
  public final Barrier bottomBarrier;

  /**
   * Receives the listener that calls onClose on the act variable.
   */
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final View footerView;

  @NonNull
  public final LinearLayout fullReceiptButton;

  @NonNull
  public final View line;

  @NonNull
  public final View line1;

  /**
   * Hidden when the item has no matrix code; its click calls onShowMatrixCode.
   */
  @NonNull
  public final LinearLayout matrixCode;

  @NonNull
  public final LinearLayout paidFeeInfo;

  @NonNull
  public final TextView paidFeeTextView;

  @NonNull
  public final TextView paidFeeValueTextView;

  @NonNull
  public final LinearLayout paidSumInfo;

  @NonNull
  public final TextView paidSumTextView;

  @NonNull
  public final TextView paidSumValueTextView;

  /**
   * Shown only when the item reports it is cancellable.
   */
  @NonNull
  public final LinearLayout paymentCancelButton;

  /**
   * Its visibility and alpha follow the item's retry action; its click calls onRepeat.
   */
  @NonNull
  public final LinearLayout repeatButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout serviceDescription;

  @NonNull
  public final IconView serviceLogo;

  @NonNull
  public final TextView serviceName;

  @NonNull
  public final TextView serviceParameters;

  @NonNull
  public final TextView serviceTextView;

  /**
   * Its click calls onShare on the act.
   */
  @NonNull
  public final ImageButton shareQr;

  @NonNull
  public final TextView valueTextView;

  /**
   * Holds the bill item last passed to setObj; read by the implementation during binding and by
   * getObj.
   */
  @Bindable
  protected HistoryBillItem mObj;

  /**
   * Holds the action handler last passed to setAct; click callbacks read it at click time.
   */
  @Bindable
  protected HistoryBillDialogAct mAct;

  /**
   * The view arguments arrive in the same order as the fields; the subclass supplies them by
   * casting slots that mapBindings filled, so the parameter order and those casts must stay in
   * step.
   */
  protected PaymentsMainHistoryBillDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout amountBlog, LinearLayout approvedPaymentLayout,
      LinearLayout approvedPaymentLinearLayout, Barrier bottomBarrier, ImageButton closeButton,
      ConstraintLayout constraintLayout, View footerView, LinearLayout fullReceiptButton,
      View line, View line1, LinearLayout matrixCode, LinearLayout paidFeeInfo,
      TextView paidFeeTextView, TextView paidFeeValueTextView, LinearLayout paidSumInfo,
      TextView paidSumTextView, TextView paidSumValueTextView, LinearLayout paymentCancelButton,
      LinearLayout repeatButton, ScrollView scrollView, RelativeLayout serviceDescription,
      IconView serviceLogo, TextView serviceName, TextView serviceParameters,
      TextView serviceTextView, ImageButton shareQr, TextView valueTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountBlog = amountBlog;
    this.approvedPaymentLayout = approvedPaymentLayout;
    this.approvedPaymentLinearLayout = approvedPaymentLinearLayout;
    this.bottomBarrier = bottomBarrier;
    this.closeButton = closeButton;
    this.constraintLayout = constraintLayout;
    this.footerView = footerView;
    this.fullReceiptButton = fullReceiptButton;
    this.line = line;
    this.line1 = line1;
    this.matrixCode = matrixCode;
    this.paidFeeInfo = paidFeeInfo;
    this.paidFeeTextView = paidFeeTextView;
    this.paidFeeValueTextView = paidFeeValueTextView;
    this.paidSumInfo = paidSumInfo;
    this.paidSumTextView = paidSumTextView;
    this.paidSumValueTextView = paidSumValueTextView;
    this.paymentCancelButton = paymentCancelButton;
    this.repeatButton = repeatButton;
    this.scrollView = scrollView;
    this.serviceDescription = serviceDescription;
    this.serviceLogo = serviceLogo;
    this.serviceName = serviceName;
    this.serviceParameters = serviceParameters;
    this.serviceTextView = serviceTextView;
    this.shareQr = shareQr;
    this.valueTextView = valueTextView;
  }

  /**
   * Implementations store the item, flag it dirty and request a rebind rather than updating views
   * at once.
   */
  public abstract void setObj(@Nullable HistoryBillItem Obj);

  @Nullable
  public HistoryBillItem getObj() {
    return mObj;
  }

  public abstract void setAct(@Nullable HistoryBillDialogAct Act);

  @Nullable
  public HistoryBillDialogAct getAct() {
    return mAct;
  }

  /**
   * Uses the default binding component; root and attachToRoot are handed to the inflater as in
   * ordinary layout inflation.
   */
  @NonNull
  public static PaymentsMainHistoryBillDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates payments_main_history_bill_dialog through the data binding library and returns the
   * binding for it with the given component.
   */
  @NonNull
  @Deprecated
  public static PaymentsMainHistoryBillDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PaymentsMainHistoryBillDialogBinding>inflateInternal(inflater, R.layout.payments_main_history_bill_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching, via the component overload below.
   */
  @NonNull
  public static PaymentsMainHistoryBillDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentsMainHistoryBillDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PaymentsMainHistoryBillDialogBinding>inflateInternal(inflater, R.layout.payments_main_history_bill_dialog, null, false, component);
  }

  /**
   * Binds a view that is already inflated, using the default component.
   */
  @NonNull
  public static PaymentsMainHistoryBillDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only when the view comes from payments_main_history_bill_dialog.
   */
  @Deprecated
  public static PaymentsMainHistoryBillDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PaymentsMainHistoryBillDialogBinding)bind(component, view, R.layout.payments_main_history_bill_dialog);
  }
}
