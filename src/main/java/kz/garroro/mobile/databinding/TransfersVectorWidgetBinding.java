/*
 * Wraps the transfer-vector layout: a ConstraintLayout form holding two FrameLayout containers
 * named source and target, two error text views, a Space and an arrow image. Instances come from
 * inflate or bind. The overloads without a component pass DataBindingUtil's default component on,
 * and all of them resolve the same layout id. No variables are declared, so callers fill the
 * containers and set the texts themselves.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

/**
 * Abstract, so the concrete subclass maps the views and runs the binding passes.
 */
public abstract class TransfersVectorWidgetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final FrameLayout source;

  @NonNull
  public final TextView sourceErrorText;

  @NonNull
  public final Space space;

  @NonNull
  public final FrameLayout target;

  @NonNull
  public final TextView targetErrorText;

  /**
   * The root view of the layout, taken from binding slot 0.
   */
  @NonNull
  public final ConstraintLayout transferVectorForm;

  /**
   * Stores the located views; the local field count is handed to ViewDataBinding unchanged.
   */
  protected TransfersVectorWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView arrow, FrameLayout source, TextView sourceErrorText,
      Space space, FrameLayout target, TextView targetErrorText,
      ConstraintLayout transferVectorForm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.source = source;
    this.sourceErrorText = sourceErrorText;
    this.space = space;
    this.target = target;
    this.targetErrorText = targetErrorText;
    this.transferVectorForm = transferVectorForm;
  }

  @NonNull
  public static TransfersVectorWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransfersVectorWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates the layout and builds the binding; with attachToRoot true the view is
    // also added to root.
    return ViewDataBinding.<TransfersVectorWidgetBinding>inflateInternal(inflater, R.layout.transfers_vector_widget, root, attachToRoot, component);
  }

  @NonNull
  public static TransfersVectorWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransfersVectorWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view stays detached until the caller adds it.
    return ViewDataBinding.<TransfersVectorWidgetBinding>inflateInternal(inflater, R.layout.transfers_vector_widget, null, false, component);
  }

  public static TransfersVectorWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransfersVectorWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout and casts the result to this type.
    return (TransfersVectorWidgetBinding)bind(component, view, R.layout.transfers_vector_widget);
  }
}
