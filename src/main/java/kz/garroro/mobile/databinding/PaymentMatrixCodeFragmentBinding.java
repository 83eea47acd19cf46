/*
 * Declares the binding for the payment matrix code fragment layout: 17 view references plus two
 * bindable models, obj and act. The constructor stores the views that the concrete subclass maps.
 * The setters are abstract, and the getters return the stored fields. Static helpers create an
 * instance for this layout, either by inflating it or by attaching to a view that is already
 * inflated.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.payments.common.model.PaymentBarcodeAct;
import kz.garroro.mobile.modules.payments.common.model.PaymentBarcodeObj;

public abstract class PaymentMatrixCodeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button backToPayments;

  /**
   * A ConstraintLayout Group changes the visibility of all its referenced views together instead
   * of holding them as children.
   */
  @NonNull
  public final Group barcodeButton;

  @NonNull
  public final Group barcodeInfo;

  /**
   * A Barrier positions itself against the views it references and shows no content of its own.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final ImageView leftButton;

  @NonNull
  public final LinearLayout receipt;

  @NonNull
  public final ImageView rightButton;

  @NonNull
  public final TextView serviceDescription;

  @NonNull
  public final LinearLayout share;

  /**
   * Typed as a plain View, so no tab-specific methods are available through this field.
   */
  @NonNull
  public final View tabLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleTicket;

  /**
   * ViewPager2 shows pages from an adapter, and this binding does not set one.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @Bindable
  protected PaymentBarcodeObj mObj;

  @Bindable
  protected PaymentBarcodeAct mAct;

  /**
   * Parameters follow alphabetical field order, so the subclass must pass its mapped views in
   * exactly this order.
   */
  protected PaymentMatrixCodeFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button backToPayments, Group barcodeButton, Group barcodeInfo,
      Barrier barrier, ImageButton closeButton, TextView description, View divider1, View divider2,
      ImageView leftButton, LinearLayout receipt, ImageView rightButton,
      TextView serviceDescription, LinearLayout share, View tabLayout, TextView title,
      TextView titleTicket, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backToPayments = backToPayments;
    this.barcodeButton = barcodeButton;
    this.barcodeInfo = barcodeInfo;
    this.barrier = barrier;
    this.closeButton = closeButton;
    this.description = description;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.leftButton = leftButton;
    this.receipt = receipt;
    this.rightButton = rightButton;
    this.serviceDescription = serviceDescription;
    this.share = share;
    this.tabLayout = tabLayout;
    this.title = title;
    this.titleTicket = titleTicket;
    this.viewPager = viewPager;
  }

  public abstract void setObj(@Nullable PaymentBarcodeObj Obj);

  /**
   * Returns the current mObj. This class never assigns it, so it stays null until a subclass
   * setter stores a value.
   */
  @Nullable
  public PaymentBarcodeObj getObj() {
    return mObj;
  }

  public abstract void setAct(@Nullable PaymentBarcodeAct Act);

  @Nullable
  public PaymentBarcodeAct getAct() {
    return mAct;
  }

  /**
   * Supplies DataBindingUtil's default component; with attachToRoot true the result is added to
   * root.
   */
  @NonNull
  public static PaymentMatrixCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * DataBindingUtil passes in the default component for you.
   */
  @Deprecated
  @NonNull
  public static PaymentMatrixCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PaymentMatrixCodeFragmentBinding>inflateInternal(inflater, R.layout.payment_matrix_code_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching, leaving placement to the caller.
   */
  @NonNull
  public static PaymentMatrixCodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * DataBindingUtil passes in the default component for you.
   */
  @Deprecated
  @NonNull
  public static PaymentMatrixCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PaymentMatrixCodeFragmentBinding>inflateInternal(inflater, R.layout.payment_matrix_code_fragment, null, false, component);
  }

  /**
   * Binds an existing view of payment_matrix_code_fragment instead of inflating one, then casts
   * the result to this type.
   */
  @NonNull
  public static PaymentMatrixCodeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * DataBindingUtil passes in the default component for you.
   */
  @Deprecated
  @NonNull
  public static PaymentMatrixCodeFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PaymentMatrixCodeFragmentBinding)bind(component, view, R.layout.payment_matrix_code_fragment);
  }
}
