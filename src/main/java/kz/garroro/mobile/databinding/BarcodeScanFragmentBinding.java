/*
 * Holds typed references to the twenty-five views of the barcode_scan_fragment layout. They
 * include a CameraView from the otaliastudios cameraview library, four ConstraintLayout
 * containers, a LinearLayout error block with its text and button, and plain View and ImageView
 * items. The class has no bound variables; it only exposes these views and the static factories
 * that inflate the layout or bind an existing root to it. Overloads without a component argument
 * use DataBindingUtil.getDefaultComponent(), and every path ends in inflateInternal or bind with
 * R.layout.barcode_scan_fragment.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.otaliastudios.cameraview.CameraView;

import kz.garroro.mobile.R;

public abstract class BarcodeScanFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView barcodeCornerBotLeft;

  @NonNull
  public final ImageView barcodeCornerBotRight;

  @NonNull
  public final ImageView barcodeCornerTopLeft;

  @NonNull
  public final ImageView barcodeCornerTopRight;

  /**
   * Typed as a plain View, so only base View methods such as visibility, layout parameters and
   * background are available without a cast.
   */
  @NonNull
  public final View barcodeFlash;

  @NonNull
  public final FrameLayout barcodeFrame;

  @NonNull
  public final ConstraintLayout barcodePreview;

  @NonNull
  public final TextView barcodeScanInfoText;

  /**
   * Typed as the library's CameraView, so callers reach its camera methods directly through this
   * field.
   */
  @NonNull
  public final CameraView cameraSource;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final Button errorButton;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ConstraintLayout fireTopLayout;

  @NonNull
  public final View greenRectangle;

  @NonNull
  public final ImageView icCancel;

  /**
   * Typed as AppCompatImageView rather than ImageView, so the layout must place that class, or a
   * subclass of it, here.
   */
  @NonNull
  public final AppCompatImageView qrBackground;

  @NonNull
  public final ConstraintLayout qrHeader;

  @NonNull
  public final ConstraintLayout qrPreview;

  @NonNull
  public final TextView qrScanTitle;

  @NonNull
  public final TextView textInstruction;

  @NonNull
  public final View transparentBottom;

  @NonNull
  public final View transparentLeft;

  @NonNull
  public final View transparentRight;

  @NonNull
  public final View transparentTop;

  /**
   * The parameters follow the fields' alphabetical order, and each one is assigned unchanged to
   * the field of the same name; the field count goes to the superclass.
   */
  protected BarcodeScanFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView barcodeCornerBotLeft, ImageView barcodeCornerBotRight, ImageView barcodeCornerTopLeft,
      ImageView barcodeCornerTopRight, View barcodeFlash, FrameLayout barcodeFrame,
      ConstraintLayout barcodePreview, TextView barcodeScanInfoText, CameraView cameraSource,
      TextView cancel, Button errorButton, LinearLayout errorLayout, TextView errorText,
      ConstraintLayout fireTopLayout, View greenRectangle, ImageView icCancel,
      AppCompatImageView qrBackground, ConstraintLayout qrHeader, ConstraintLayout qrPreview,
      TextView qrScanTitle, TextView textInstruction, View transparentBottom, View transparentLeft,
      View transparentRight, View transparentTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barcodeCornerBotLeft = barcodeCornerBotLeft;
    this.barcodeCornerBotRight = barcodeCornerBotRight;
    this.barcodeCornerTopLeft = barcodeCornerTopLeft;
    this.barcodeCornerTopRight = barcodeCornerTopRight;
    this.barcodeFlash = barcodeFlash;
    this.barcodeFrame = barcodeFrame;
    this.barcodePreview = barcodePreview;
    this.barcodeScanInfoText = barcodeScanInfoText;
    this.cameraSource = cameraSource;
    this.cancel = cancel;
    this.errorButton = errorButton;
    this.errorLayout = errorLayout;
    this.errorText = errorText;
    this.fireTopLayout = fireTopLayout;
    this.greenRectangle = greenRectangle;
    this.icCancel = icCancel;
    this.qrBackground = qrBackground;
    this.qrHeader = qrHeader;
    this.qrPreview = qrPreview;
    this.qrScanTitle = qrScanTitle;
    this.textInstruction = textInstruction;
    this.transparentBottom = transparentBottom;
    this.transparentLeft = transparentLeft;
    this.transparentRight = transparentRight;
    this.transparentTop = transparentTop;
  }

  @NonNull
  public static BarcodeScanFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the current default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BarcodeScanFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true the inflated layout is added to root; a null root inflates it without
    // a parent.
    return ViewDataBinding.<BarcodeScanFragmentBinding>inflateInternal(inflater, R.layout.barcode_scan_fragment, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static BarcodeScanFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BarcodeScanFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes no parent and does not attach, so the caller must place the returned root view.
    return ViewDataBinding.<BarcodeScanFragmentBinding>inflateInternal(inflater, R.layout.barcode_scan_fragment, null, false, bindingComponent);
  }

  @NonNull
  public static BarcodeScanFragmentBinding bind(@NonNull View view) {
    // Uses the same default component as the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BarcodeScanFragmentBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast relies on the layout id selecting this binding class for the given root view.
    return (BarcodeScanFragmentBinding)bind(bindingComponent, view, R.layout.barcode_scan_fragment);
  }
}
