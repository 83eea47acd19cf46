/*
 * Declares the binding for the default-account widget layout: three view references, the bindable
 * act, and static factories that inflate or bind that layout. Every inflate overload ends in
 * inflateInternal with R.layout.qr_confirm_default_account_widget. The bind overloads cast the
 * result of the base bind. Overloads without a component argument pass DataBindingUtil's default
 * component.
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
import kz.garroro.mobile.modules.qr.view.model.QrConfirmAct;

public abstract class QrConfirmDefaultAccountWidgetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final TextView sourceTarget;

  @NonNull
  public final ConstraintLayout sourceTargetForm;

  /**
   * Written by the subclass's setAct and returned by getAct.
   */
  @Bindable
  protected QrConfirmAct mAct;

  protected QrConfirmDefaultAccountWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView menuIcon, TextView sourceTarget,
      ConstraintLayout sourceTargetForm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.menuIcon = menuIcon;
    this.sourceTarget = sourceTarget;
    this.sourceTargetForm = sourceTargetForm;
  }

  public abstract void setAct(@Nullable QrConfirmAct act);

  @Nullable
  public QrConfirmAct getAct() {
    return mAct;
  }

  /**
   * Per LayoutInflater, root only supplies layout parameters unless attachToRoot is true, in which
   * case the inflated view is added to it.
   */
  @NonNull
  public static QrConfirmDefaultAccountWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QrConfirmDefaultAccountWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<QrConfirmDefaultAccountWidgetBinding>inflateInternal(inflater, R.layout.qr_confirm_default_account_widget, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view itself.
   */
  @NonNull
  public static QrConfirmDefaultAccountWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QrConfirmDefaultAccountWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<QrConfirmDefaultAccountWidgetBinding>inflateInternal(inflater, R.layout.qr_confirm_default_account_widget, null, false, component);
  }

  public static QrConfirmDefaultAccountWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the base bind result for this layout id to this binding type.
   */
  @Deprecated
  public static QrConfirmDefaultAccountWidgetBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (QrConfirmDefaultAccountWidgetBinding)bind(component, view, R.layout.qr_confirm_default_account_widget);
  }
}
