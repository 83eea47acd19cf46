/*
 * Declares handles to the views of the default account widget layout, and one bound variable, act;
 * this binding has no obj data variable. Every inflate and bind factory resolves
 * R.layout.transfers_vector_default_account_widget through ViewDataBinding and returns the
 * concrete subclass created for that layout. setAct is abstract, so that subclass decides how act
 * reaches the views.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.transfers.process.views.bindings.VectorAccountAct;

public abstract class TransfersVectorDefaultAccountWidgetBinding extends ViewDataBinding {
  @NonNull
  public final TextView error;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final TextView sourceTarget;

  @NonNull
  public final ConstraintLayout sourceTargetForm;

  /**
   * The only bound variable. It is read through getAct and assigned through setAct.
   */
  @Bindable
  protected VectorAccountAct mAct;

  /**
   * The four views are stored as given, and _localFieldCount is forwarded to ViewDataBinding
   * unchanged.
   */
  protected TransfersVectorDefaultAccountWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView error, ImageView menuIcon, TextView sourceTarget,
      ConstraintLayout sourceTargetForm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.error = error;
    this.menuIcon = menuIcon;
    this.sourceTarget = sourceTarget;
    this.sourceTargetForm = sourceTargetForm;
  }

  public abstract void setAct(@Nullable VectorAccountAct act);

  @Nullable
  public VectorAccountAct getAct() {
    return mAct;
  }

  @NonNull
  public static TransfersVectorDefaultAccountWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. root and attachToRoot behave as in LayoutInflater, so a
    // null root leaves the view detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransfersVectorDefaultAccountWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, cast to this type.
    return ViewDataBinding.<TransfersVectorDefaultAccountWidgetBinding>inflateInternal(inflater, R.layout.transfers_vector_default_account_widget, root, attachToRoot, component);
  }

  @NonNull
  public static TransfersVectorDefaultAccountWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransfersVectorDefaultAccountWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is returned unattached.
    return ViewDataBinding.<TransfersVectorDefaultAccountWidgetBinding>inflateInternal(inflater, R.layout.transfers_vector_default_account_widget, null, false, component);
  }

  public static TransfersVectorDefaultAccountWidgetBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransfersVectorDefaultAccountWidgetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from this layout resource.
    return (TransfersVectorDefaultAccountWidgetBinding)bind(component, view, R.layout.transfers_vector_default_account_widget);
  }
}
