/*
 * Declares view handles and bindable variables for the publicservices_update_app_view layout: a
 * title, a description and a button, driven by the same PublicServicesErrorObj model and
 * PublicServicesErrorAct action used by the bump-error binding. The concrete subclass implements
 * setObj and setAct and decides how the model fills the texts. Getters return the stored values.
 * The static helpers inflate or bind through this layout's id, using the default component when
 * none is passed.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.publicservices.model.PublicServicesErrorAct;
import kz.garroro.mobile.modules.publicservices.model.PublicServicesErrorObj;

public abstract class PublicservicesUpdateAppViewBinding extends ViewDataBinding {
  @NonNull
  public final Button bumpStopErrorButton;

  @NonNull
  public final TextView updateDescription;

  @NonNull
  public final TextView updateTitle;

  /**
   * Holds the model whose title and description the subclass shows. It may be null.
   */
  @Bindable
  protected PublicServicesErrorObj mObj;

  /**
   * Holds the action run by the button. It may be null.
   */
  @Bindable
  protected PublicServicesErrorAct mAct;

  /**
   * The three views are taken from the inflated layout and kept final for the binding's lifetime.
   */
  protected PublicservicesUpdateAppViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button bumpStopErrorButton, TextView updateDescription,
      TextView updateTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bumpStopErrorButton = bumpStopErrorButton;
    this.updateDescription = updateDescription;
    this.updateTitle = updateTitle;
  }

  public abstract void setObj(@Nullable PublicServicesErrorObj obj);

  @Nullable
  public PublicServicesErrorObj getObj() {
    return mObj;
  }

  public abstract void setAct(@Nullable PublicServicesErrorAct act);

  @Nullable
  public PublicServicesErrorAct getAct() {
    return mAct;
  }

  @NonNull
  public static PublicservicesUpdateAppViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.publicservices_update_app_view, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static PublicservicesUpdateAppViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PublicservicesUpdateAppViewBinding>inflateInternal(inflater, R.layout.publicservices_update_app_view, root, attachToRoot, component);
  }

  @NonNull
  public static PublicservicesUpdateAppViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.publicservices_update_app_view, null, false, component)
   */
  @NonNull
  @Deprecated
  public static PublicservicesUpdateAppViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result is detached because no parent is passed and attachToRoot is false.
    return ViewDataBinding.<PublicservicesUpdateAppViewBinding>inflateInternal(inflater, R.layout.publicservices_update_app_view, null, false, component);
  }

  public static PublicservicesUpdateAppViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static PublicservicesUpdateAppViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Meant for a view already inflated from publicservices_update_app_view.
    return (PublicservicesUpdateAppViewBinding)bind(component, view, R.layout.publicservices_update_app_view);
  }
}
