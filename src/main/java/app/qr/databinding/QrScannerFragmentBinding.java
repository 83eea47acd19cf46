/*
 * Wraps the views of the qr_scanner_fragment layout so that the scanner screen can reach them
 * through typed fields instead of repeated lookups. inflate builds the view tree from the layout
 * and hands its root to bind. bind finds each child view by its id and casts it to its widget
 * type, and the constructor stores the results once.
 */
package app.qr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import com.otaliastudios.cameraview.CameraView;
import kz.garroro.mobile.R;
import kz.garroro.mobile.qr2.presentation.ui.ad.AdWidget;

/**
 * View binding of qr_scanner_fragment (normally generated): the QR scanner screen of
 * app.qr.flow.QrScanFragment. The camera preview fills the screen under the QR frame background,
 * the check mark shown once a code is read, the instruction line, the close and flashlight buttons
 * and the ad widget, a bottom sheet of the coordinator root (QrScanObserver renders them all).
 */
public final class QrScannerFragmentBinding implements ViewBinding {
  /**
   * The layout's top view, cast to CoordinatorLayout in bind and returned by getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final AppCompatImageView ivQrBackground;

  @NonNull
  public final ImageView iconCheckMark;

  @NonNull
  public final TextView tvInstruction;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageButton flashButton;

  @NonNull
  public final AdWidget adWidget;

  /**
   * Private, so an instance can only come from bind, directly or through inflate, and its fields
   * always hold the looked-up views.
   */
  private QrScannerFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull CameraView cameraView,
      @NonNull AppCompatImageView ivQrBackground, @NonNull ImageView iconCheckMark,
      @NonNull TextView tvInstruction, @NonNull ImageButton closeButton, @NonNull ImageButton flashButton,
      @NonNull AdWidget adWidget) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.ivQrBackground = ivQrBackground;
    this.iconCheckMark = iconCheckMark;
    this.tvInstruction = tvInstruction;
    this.closeButton = closeButton;
    this.flashButton = flashButton;
    this.adWidget = adWidget;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrScannerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is given the parent but told not to attach, so the layout's own top view is
    // returned rather than the parent it would return if attached. The parent still supplies
    // layout parameters, and the view is added to it separately below.
    View root = inflater.inflate(R.layout.qr_scanner_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrScannerFragmentBinding bind(@NonNull View rootView) {
    // The root must itself be a CoordinatorLayout or the cast throws ClassCastException, and each
    // child is searched for in the tree under that root.
    return new QrScannerFragmentBinding((CoordinatorLayout) rootView,
        (CameraView) rootView.findViewById(R.id.camera_view),
        (AppCompatImageView) rootView.findViewById(R.id.iv_qr_background),
        (ImageView) rootView.findViewById(R.id.icon_check_mark),
        (TextView) rootView.findViewById(R.id.tv_instruction),
        (ImageButton) rootView.findViewById(R.id.close_button),
        (ImageButton) rootView.findViewById(R.id.flash_button),
        (AdWidget) rootView.findViewById(R.id.ad_widget));
  }
}
