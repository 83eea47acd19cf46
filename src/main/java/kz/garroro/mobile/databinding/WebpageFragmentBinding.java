/*
 * Holds typed references to the web page view, the error layout and the animated progress bar of
 * the webpage_fragment layout. Static factories inflate that layout or bind to an existing root.
 * The non-deprecated overloads fill in DataBindingUtil's default component and forward to
 * deprecated overloads that take it as Object. Those overloads pass the layout id to
 * ViewDataBinding to create the concrete binding. The class sets nothing on the views; callers use
 * the public fields directly.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.core.web.WebPageView;
import kz.garroro.mobile.view.layouts.WebPageErrorLayout;
import kz.garroro.mobile.view.widgets.AnimatedProgressBar;

public abstract class WebpageFragmentBinding extends ViewDataBinding {
  @NonNull
  public final WebPageErrorLayout webpageError;

  @NonNull
  public final AnimatedProgressBar webpageProgress;

  @NonNull
  public final WebPageView webpageView;

  /**
   * _localFieldCount is the number of observable fields ViewDataBinding will watch. The three
   * views are stored as given in final fields.
   */
  protected WebpageFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebPageErrorLayout webpageError, AnimatedProgressBar webpageProgress, WebPageView webpageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webpageError = webpageError;
    this.webpageProgress = webpageProgress;
    this.webpageView = webpageView;
  }

  @NonNull
  public static WebpageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params; with true, the inflated view is
    // also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static WebpageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WebpageFragmentBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.webpage_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static WebpageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and its XML layout params
    // are not resolved against any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static WebpageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WebpageFragmentBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.webpage_fragment, null, false, component);
  }

  public static WebpageFragmentBinding bind(@NonNull View view) {
    // Creates the binding for a webpage_fragment root that is already inflated, instead of
    // inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static WebpageFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding returned for this layout id is a WebpageFragmentBinding.
    return (WebpageFragmentBinding)bind(component, view, kz.garroro.mobile.R.layout.webpage_fragment);
  }
}
