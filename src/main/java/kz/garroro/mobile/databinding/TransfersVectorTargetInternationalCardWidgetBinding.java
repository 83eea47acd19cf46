/*
 * Wraps the international-card target layout and keeps nine located views as final fields: the
 * card form, a masked card number field with a scan button, a holder name input with its wrapper,
 * two containers and three text views. Instances are made only through inflate or bind. The
 * overloads without a component pass DataBindingUtil's default component on, and every path
 * resolves the same layout id. No bindable variables are declared, so callers read and write these
 * views directly.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.view.widgets.MaskedEditText;
import kz.garroro.mobile.view.widgets.RichEditText;

/**
 * Abstract, so the concrete subclass can map the views and run the binding passes.
 */
public abstract class TransfersVectorTargetInternationalCardWidgetBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cardForm;

  @NonNull
  public final RichEditText cardHolderName;

  @NonNull
  public final LinearLayout cardHolderNameWrap;

  /**
   * Masked input for the number; the scan button is a separate field.
   */
  @NonNull
  public final MaskedEditText cardNumberField;

  @NonNull
  public final ImageView cardScanButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView error;

  @NonNull
  public final LinearLayout internationalCardNumber;

  @NonNull
  public final TextView userNameDescription;

  /**
   * Stores each located view in its field. The Impl supplies them from binding slots 1, 7, 6, 4,
   * 5, 2, 9, 3 and 8, in this parameter order.
   */
  protected TransfersVectorTargetInternationalCardWidgetBinding(Object _bindingComponent,
      View _root, int _localFieldCount, ConstraintLayout cardForm, RichEditText cardHolderName,
      LinearLayout cardHolderNameWrap, MaskedEditText cardNumberField, ImageView cardScanButton,
      TextView description, TextView error, LinearLayout internationalCardNumber,
      TextView userNameDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardForm = cardForm;
    this.cardHolderName = cardHolderName;
    this.cardHolderNameWrap = cardHolderNameWrap;
    this.cardNumberField = cardNumberField;
    this.cardScanButton = cardScanButton;
    this.description = description;
    this.error = error;
    this.internationalCardNumber = internationalCardNumber;
    this.userNameDescription = userNameDescription;
  }

  @NonNull
  public static TransfersVectorTargetInternationalCardWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransfersVectorTargetInternationalCardWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The library inflates the layout and builds the binding; with attachToRoot true the view is
    // also added to root.
    return ViewDataBinding.<TransfersVectorTargetInternationalCardWidgetBinding>inflateInternal(inflater, R.layout.transfers_vector_target_international_card_widget, root, attachToRoot, component);
  }

  @NonNull
  public static TransfersVectorTargetInternationalCardWidgetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransfersVectorTargetInternationalCardWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the view stays detached until the caller adds it.
    return ViewDataBinding.<TransfersVectorTargetInternationalCardWidgetBinding>inflateInternal(inflater, R.layout.transfers_vector_target_international_card_widget, null, false, component);
  }

  public static TransfersVectorTargetInternationalCardWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransfersVectorTargetInternationalCardWidgetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from this layout and casts the result to this type.
    return (TransfersVectorTargetInternationalCardWidgetBinding)bind(component, view, R.layout.transfers_vector_target_international_card_widget);
  }
}
