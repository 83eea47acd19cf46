/*
 * Holds typed references to the three text views of the scan-card options dialog and offers static
 * factories that either inflate that layout or bind a view that already exists. Every factory ends
 * in ViewDataBinding.inflateInternal or bind with R.layout.scan_card_options_dialog. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public abstract class ScanCardOptionsDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView scanCardCamera;

  @NonNull
  public final TextView scanCardNfc;

  /**
   * The subclass supplies each view from its mapped slot and passes _localFieldCount 0, because it
   * observes no fields; the references never change after this.
   */
  protected ScanCardOptionsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancel, TextView scanCardCamera, TextView scanCardNfc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.scanCardCamera = scanCardCamera;
    this.scanCardNfc = scanCardNfc;
  }

  @NonNull
  public static ScanCardOptionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanCardOptionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ScanCardOptionsDialogBinding>inflateInternal(inflater, R.layout.scan_card_options_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ScanCardOptionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanCardOptionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and nothing is attached, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ScanCardOptionsDialogBinding>inflateInternal(inflater, R.layout.scan_card_options_dialog, null, false, component);
  }

  public static ScanCardOptionsDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScanCardOptionsDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the base bind is cast to this type, so view must be a root inflated from
    // scan_card_options_dialog.
    return (ScanCardOptionsDialogBinding)bind(component, view, R.layout.scan_card_options_dialog);
  }
}
