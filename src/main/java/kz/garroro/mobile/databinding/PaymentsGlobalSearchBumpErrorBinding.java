/*
 * Declares the shape of the binding for the global-search bump-error layout: a stop button, an
 * error label, and two bindable variables, an action handler and a failed-search object.
 * Subclasses supply the setters that store the variables and trigger a rebind. The getters only
 * return what was last stored. The static inflate overloads build the layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view that was already inflated
 * from the same layout id.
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
import kz.garroro.mobile.modules.payments.search.model.SearchFailedObj;
import kz.garroro.mobile.modules.payments.search.type.global.bindings.GlobalSearchErrorAct;

/**
 * The subclass type is fixed by the layout id that is passed to inflateInternal and bind below.
 */
public abstract class PaymentsGlobalSearchBumpErrorBinding extends ViewDataBinding {
  @NonNull
  public final Button bumpStopErrorButton;

  @NonNull
  public final TextView errorLabel;

  /**
   * Holds the handler last passed to setAct. It is null until the subclass setter runs.
   */
  @Bindable
  protected GlobalSearchErrorAct mAct;

  /**
   * Holds the failed-search data last passed to setObj, and is read back through getObj.
   */
  @Bindable
  protected SearchFailedObj mObj;

  /**
   * The button and label arrive already located and cast by the subclass constructor. They are
   * kept final so they cannot be swapped later.
   */
  protected PaymentsGlobalSearchBumpErrorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button bumpStopErrorButton, TextView errorLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bumpStopErrorButton = bumpStopErrorButton;
    this.errorLabel = errorLabel;
  }

  public abstract void setAct(@Nullable GlobalSearchErrorAct act);

  @Nullable
  public GlobalSearchErrorAct getAct() {
    return mAct;
  }

  public abstract void setObj(@Nullable SearchFailedObj obj);

  @Nullable
  public SearchFailedObj getObj() {
    return mObj;
  }

  @NonNull
  public static PaymentsGlobalSearchBumpErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without a component, the overload falls back to DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentsGlobalSearchBumpErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root, following LayoutInflater
    // semantics.
    return ViewDataBinding.<PaymentsGlobalSearchBumpErrorBinding>inflateInternal(inflater, R.layout.payments_global_search_bump_error, root, attachToRoot, component);
  }

  @NonNull
  public static PaymentsGlobalSearchBumpErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentsGlobalSearchBumpErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false attachToRoot mean the returned views belong to no parent.
    return ViewDataBinding.<PaymentsGlobalSearchBumpErrorBinding>inflateInternal(inflater, R.layout.payments_global_search_bump_error, null, false, component);
  }

  public static PaymentsGlobalSearchBumpErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentsGlobalSearchBumpErrorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from the bump-error layout.
    return (PaymentsGlobalSearchBumpErrorBinding)bind(component, view, R.layout.payments_global_search_bump_error);
  }
}
