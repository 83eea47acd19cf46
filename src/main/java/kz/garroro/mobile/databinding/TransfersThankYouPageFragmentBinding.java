/*
 * Declares typed handles to the views of the transfer status layout, the two bound variables obj
 * and act, and static factories that produce a concrete binding for that layout. Callers get an
 * instance through inflate or bind. Each path ends in ViewDataBinding with
 * R.layout.transfers_thank_you_page_fragment, so the object returned is the concrete subclass that
 * fills these fields. The view fields are set once in the constructor. obj and act are stored here
 * but changed only through the abstract setters, which mark the binding dirty and schedule a
 * rebind.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.core.pcm.view.widgets.PcmWidget;
import kz.garroro.mobile.modules.transfers.process.steps.bindings.StatusPageAct;
import kz.garroro.mobile.modules.transfers.process.steps.bindings.StatusPageObj;
import kz.garroro.mobile.view.widgets.CustomSwitch;

public abstract class TransfersThankYouPageFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView addToSubscription;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView amountInCurrency;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final Button backToTransfers;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout iconProgress;

  @NonNull
  public final PcmWidget pcmWidget;

  @NonNull
  public final FrameLayout progressbar;

  @NonNull
  public final TextView recipientName;

  @NonNull
  public final ConstraintLayout showReceipt;

  @NonNull
  public final TextView showReceiptDescription;

  @NonNull
  public final TextView showReceiptTitle;

  @NonNull
  public final CustomSwitch switcher;

  @NonNull
  public final TextView title;

  /**
   * Data shown on the page; executeBindings reads it on each rebind. Assigning the field directly
   * skips the dirty marking that setObj performs, so the views would not refresh.
   */
  @Bindable
  protected StatusPageObj mObj;

  /**
   * Receives the page's click actions. It is read when a click happens, not when the listeners are
   * attached.
   */
  @Bindable
  protected StatusPageAct mAct;

  /**
   * Each view argument is stored exactly as given. The subclass passes them in the order of its
   * bindings array, and passes 0 for _localFieldCount because no observable field is tracked.
   */
  protected TransfersThankYouPageFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView addToSubscription, TextView amount, TextView amountInCurrency,
      ImageView arrowRight, Button backToTransfers, View divider, FrameLayout iconProgress,
      PcmWidget pcmWidget, FrameLayout progressbar, TextView recipientName,
      ConstraintLayout showReceipt, TextView showReceiptDescription, TextView showReceiptTitle,
      CustomSwitch switcher, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addToSubscription = addToSubscription;
    this.amount = amount;
    this.amountInCurrency = amountInCurrency;
    this.arrowRight = arrowRight;
    this.backToTransfers = backToTransfers;
    this.divider = divider;
    this.iconProgress = iconProgress;
    this.pcmWidget = pcmWidget;
    this.progressbar = progressbar;
    this.recipientName = recipientName;
    this.showReceipt = showReceipt;
    this.showReceiptDescription = showReceiptDescription;
    this.showReceiptTitle = showReceiptTitle;
    this.switcher = switcher;
    this.title = title;
  }

  /**
   * Implemented by the subclass, which stores the value, sets dirty bit 0x2 and requests a rebind.
   */
  public abstract void setObj(@Nullable StatusPageObj obj);

  @Nullable
  public StatusPageObj getObj() {
    return mObj;
  }

  /**
   * Implemented by the subclass, which stores the value and sets dirty bit 0x1; the views
   * themselves are not refreshed for act alone.
   */
  public abstract void setAct(@Nullable StatusPageAct act);

  @Nullable
  public StatusPageAct getAct() {
    return mAct;
  }

  /**
   * Uses the default binding component. root and attachToRoot behave as in LayoutInflater, so a
   * null root leaves the view detached.
   */
  @NonNull
  public static TransfersThankYouPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransfersThankYouPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding for it, cast to this type.
    return ViewDataBinding.<TransfersThankYouPageFragmentBinding>inflateInternal(inflater, R.layout.transfers_thank_you_page_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static TransfersThankYouPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransfersThankYouPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view is returned unattached and its layout params are
    // not resolved against any container.
    return ViewDataBinding.<TransfersThankYouPageFragmentBinding>inflateInternal(inflater, R.layout.transfers_thank_you_page_fragment, null, false, component);
  }

  /**
   * Binds a view that was already inflated from this layout, using the default component.
   */
  public static TransfersThankYouPageFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransfersThankYouPageFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from this layout resource.
    return (TransfersThankYouPageFragmentBinding)bind(component, view, R.layout.transfers_thank_you_page_fragment);
  }
}
