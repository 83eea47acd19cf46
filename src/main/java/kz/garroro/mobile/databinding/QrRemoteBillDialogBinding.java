/*
 * Declares the binding for the qr_remote_bill_dialog layout: a final field for each identified
 * view, the bindable act (QrRemoteBillDialogAct) and obj (QrRemoteBillItem) variables, and static
 * inflate and bind factories. Factories without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the overloads that take one, which call
 * ViewDataBinding.inflateInternal or bind with this layout id. The subclass implements both
 * setters, fills the views from obj and routes the two button clicks to act.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.qr.model.QrRemoteBillItem;
import kz.garroro.mobile.modules.qr.view.QrRemoteBillDialogAct;
import kz.garroro.mobile.view.widgets.IconView;

public abstract class QrRemoteBillDialogBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout amountBlog;

  @NonNull
  public final LinearLayout approvedPaymentLayout;

  @NonNull
  public final LinearLayout approvedPaymentLinearLayout;

  /**
   * Its clicks go through the subclass's callback with source id 1 to act.onClose().
   */
  @NonNull
  public final ImageButton closeButton;

  /**
   * The root view of the layout, resolved from binding slot 0.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final View footerView;

  @NonNull
  public final View line;

  @NonNull
  public final View line1;

  @NonNull
  public final LinearLayout paidFeeInfo;

  @NonNull
  public final TextView paidFeeTextView;

  /**
   * Receives obj's fee formatted as KZT on each obj rebind.
   */
  @NonNull
  public final TextView paidFeeValueTextView;

  @NonNull
  public final LinearLayout paidSumInfo;

  @NonNull
  public final TextView paidSumTextView;

  /**
   * Receives obj's amount formatted as KZT.
   */
  @NonNull
  public final TextView paidSumValueTextView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout serviceDescription;

  /**
   * Shows the image at obj's icon URL.
   */
  @NonNull
  public final IconView serviceLogo;

  @NonNull
  public final TextView serviceTextView;

  /**
   * Its clicks reach act.onShare() through source id 2.
   */
  @NonNull
  public final ImageButton shareQr;

  /**
   * Receives obj's title.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView valueTextView;

  /**
   * Read at click time by the subclass, so it may be null; clicks then do nothing.
   */
  @Bindable
  protected QrRemoteBillDialogAct mAct;

  /**
   * Source of the title, icon URL, amount and fee; a null value leaves all those inputs null.
   */
  @Bindable
  protected QrRemoteBillItem mObj;

  /**
   * The views arrive positionally in alphabetical field order; the subclass casts each bindings
   * slot in this same order, so reordering parameters would assign views to the wrong fields.
   */
  protected QrRemoteBillDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout amountBlog, LinearLayout approvedPaymentLayout,
      LinearLayout approvedPaymentLinearLayout, ImageButton closeButton,
      ConstraintLayout constraintLayout, View footerView, View line, View line1,
      LinearLayout paidFeeInfo, TextView paidFeeTextView, TextView paidFeeValueTextView,
      LinearLayout paidSumInfo, TextView paidSumTextView, TextView paidSumValueTextView,
      ScrollView scrollView, RelativeLayout serviceDescription, IconView serviceLogo,
      TextView serviceTextView, ImageButton shareQr, TextView title, TextView valueTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountBlog = amountBlog;
    this.approvedPaymentLayout = approvedPaymentLayout;
    this.approvedPaymentLinearLayout = approvedPaymentLinearLayout;
    this.closeButton = closeButton;
    this.constraintLayout = constraintLayout;
    this.footerView = footerView;
    this.line = line;
    this.line1 = line1;
    this.paidFeeInfo = paidFeeInfo;
    this.paidFeeTextView = paidFeeTextView;
    this.paidFeeValueTextView = paidFeeValueTextView;
    this.paidSumInfo = paidSumInfo;
    this.paidSumTextView = paidSumTextView;
    this.paidSumValueTextView = paidSumValueTextView;
    this.scrollView = scrollView;
    this.serviceDescription = serviceDescription;
    this.serviceLogo = serviceLogo;
    this.serviceTextView = serviceTextView;
    this.shareQr = shareQr;
    this.title = title;
    this.valueTextView = valueTextView;
  }

  public abstract void setObj(@Nullable QrRemoteBillItem Obj);

  @Nullable
  public QrRemoteBillItem getObj() {
    return mObj;
  }

  /**
   * The implementation stores the act, sets its dirty bit and requests a rebind; no view text
   * depends on it.
   */
  public abstract void setAct(@Nullable QrRemoteBillDialogAct Act);

  @Nullable
  public QrRemoteBillDialogAct getAct() {
    return mAct;
  }

  @NonNull
  public static QrRemoteBillDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent
   */
  @Deprecated
  @NonNull
  public static QrRemoteBillDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root becomes the parent only when attachToRoot is true; with false it is used just to build
    // the root view's layout params.
    return ViewDataBinding.<QrRemoteBillDialogBinding>inflateInternal(inflater, R.layout.qr_remote_bill_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static QrRemoteBillDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent
   */
  @Deprecated
  @NonNull
  public static QrRemoteBillDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<QrRemoteBillDialogBinding>inflateInternal(inflater, R.layout.qr_remote_bill_dialog, null, false, component);
  }

  @NonNull
  public static QrRemoteBillDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent
   */
  @Deprecated
  @NonNull
  public static QrRemoteBillDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from qr_remote_bill_dialog; the layout id selects the binding type.
    return (QrRemoteBillDialogBinding)bind(component, view, R.layout.qr_remote_bill_dialog);
  }
}
