/*
 * Wraps the saved-card source layout: its seven views are kept as final public fields, and two
 * bindable variables, a BankAccount and a VectorAccountAct, are stored here for the subclass
 * setters to fill. Callers get an instance through inflate or bind. The overloads without a
 * component pass DataBindingUtil's default component to the overloads that take one, and every
 * path resolves the same layout id. getObj and getAct return whatever the last setter stored, so
 * both are null until set.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.transfers.model.BankAccount;
import kz.garroro.mobile.modules.transfers.process.views.bindings.VectorAccountAct;
import kz.garroro.mobile.view.widgets.IconView;
import kz.garroro.mobile.view.widgets.RichEditText;

/**
 * Abstract, so the concrete subclass supplies setObj, setAct and the binding pass; callers obtain
 * instances from the static factories rather than the protected constructor.
 */
public abstract class TransfersVectorSourceSavedCardWidgetBinding extends ViewDataBinding {
  @NonNull
  public final IconView accountImage;

  @NonNull
  public final RichEditText cardCvv;

  @NonNull
  public final TextInputLayout cardCvvLayout;

  @NonNull
  public final ConstraintLayout cardForm;

  @NonNull
  public final TextView creditCardDescription;

  @NonNull
  public final TextView creditCardName;

  @NonNull
  public final View divider;

  /**
   * The account shown on the card; read through getObj and written by the subclass's setObj.
   */
  @Bindable
  protected BankAccount mObj;

  /**
   * The handler for taps on the card; written by the subclass's setAct.
   */
  @Bindable
  protected VectorAccountAct mAct;

  /**
   * Receives views that were already located and keeps them in the final fields; _localFieldCount
   * is handed to ViewDataBinding unchanged.
   */
  protected TransfersVectorSourceSavedCardWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IconView accountImage, RichEditText cardCvv,
      TextInputLayout cardCvvLayout, ConstraintLayout cardForm, TextView creditCardDescription,
      TextView creditCardName, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountImage = accountImage;
    this.cardCvv = cardCvv;
    this.cardCvvLayout = cardCvvLayout;
    this.cardForm = cardForm;
    this.creditCardDescription = creditCardDescription;
    this.creditCardName = creditCardName;
    this.divider = divider;
  }

  /**
   * Abstract so the subclass can mark the account as changed and schedule a rebind, not only store
   * it.
   */
  public abstract void setObj(@Nullable BankAccount obj);

  @Nullable
  public BankAccount getObj() {
    return mObj;
  }

  public abstract void setAct(@Nullable VectorAccountAct act);

  @Nullable
  public VectorAccountAct getAct() {
    return mAct;
  }

  /**
   * Uses DataBindingUtil's default component, which may be null when none was registered; with
   * attachToRoot true the inflated view is also added to root.
   */
  @NonNull
  public static TransfersVectorSourceSavedCardWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransfersVectorSourceSavedCardWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflation and creation of the binding are delegated to the library with this layout's id,
    // and the explicit type argument fixes the returned type.
    return ViewDataBinding.<TransfersVectorSourceSavedCardWidgetBinding>inflateInternal(inflater, R.layout.transfers_vector_source_saved_card_widget, root, attachToRoot, component);
  }

  @NonNull
  public static TransfersVectorSourceSavedCardWidgetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransfersVectorSourceSavedCardWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the view stays detached and gets no layout params from a parent until
    // the caller adds it.
    return ViewDataBinding.<TransfersVectorSourceSavedCardWidgetBinding>inflateInternal(inflater, R.layout.transfers_vector_source_saved_card_widget, null, false, component);
  }

  /**
   * Binds a view that was already inflated from this layout, using the default component.
   */
  public static TransfersVectorSourceSavedCardWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransfersVectorSourceSavedCardWidgetBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (TransfersVectorSourceSavedCardWidgetBinding)bind(component, view, R.layout.transfers_vector_source_saved_card_widget);
  }
}
