/*
 * Exposes the seven views of the transfers_confirm_page_fragment layout as final fields: sender
 * and recipient account widgets, enrollment, fee and charged amount widgets, a message widget and
 * a next button. It also offers static factories that inflate that layout or bind to a view
 * already inflated from it. No binding variables are declared, so callers fill the widgets
 * directly through these fields. Factories without a component argument forward to their siblings
 * with DataBindingUtil's default component.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.transfers.process.views.AccountWidget;
import kz.garroro.mobile.modules.transfers.process.views.AmountWidget;
import kz.garroro.mobile.modules.transfers.process.views.MessageWidget;

public abstract class TransfersConfirmPageFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AmountWidget chargedAmount;

  @NonNull
  public final AmountWidget enrollmentAmount;

  @NonNull
  public final AmountWidget fee;

  @NonNull
  public final MessageWidget message;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final AccountWidget recipient;

  @NonNull
  public final AccountWidget sender;

  /**
   * The views are stored as passed in; the subclass must supply them in this parameter order.
   */
  protected TransfersConfirmPageFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AmountWidget chargedAmount, AmountWidget enrollmentAmount, AmountWidget fee,
      MessageWidget message, Button nextButton, AccountWidget recipient, AccountWidget sender) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chargedAmount = chargedAmount;
    this.enrollmentAmount = enrollmentAmount;
    this.fee = fee;
    this.message = message;
    this.nextButton = nextButton;
    this.recipient = recipient;
    this.sender = sender;
  }

  @NonNull
  public static TransfersConfirmPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with the default component, with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransfersConfirmPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached root, which the caller adds to its
    // hierarchy.
    return ViewDataBinding.<TransfersConfirmPageFragmentBinding>inflateInternal(inflater, R.layout.transfers_confirm_page_fragment, null, false, component);
  }

  @NonNull
  public static TransfersConfirmPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransfersConfirmPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root.
    return ViewDataBinding.<TransfersConfirmPageFragmentBinding>inflateInternal(inflater, R.layout.transfers_confirm_page_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static TransfersConfirmPageFragmentBinding bind(@NonNull View view) {
    // Binds an existing view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransfersConfirmPageFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view came from transfers_confirm_page_fragment.
    return (TransfersConfirmPageFragmentBinding)bind(component, view, R.layout.transfers_confirm_page_fragment);
  }
}
