package qr.binding.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.otaliastudios.cameraview.CameraView;

import kz.garroro.qr.view.widget.QrScanPcmWidget;

/**
 * Base binding for the scan screen built on CameraView instead of PreviewView; all fields are
 * fixed views.
 */
public abstract class QrCameraScanBinding extends ViewDataBinding {

    public final CameraView cameraView;
    public final View overlayView;
    public final ImageButton flashButton;
    public final AppCompatImageView gridIcon;
    public final AppCompatImageView zoomIcon;
    public final QrScanPcmWidget scanWidget;
    public final View topBar;
    public final View bottomBar;
    public final View frameLeft;
    public final View frameRight;
    public final View frameTop;
    public final View frameBottom;
    public final TextView hintText;

    public QrCameraScanBinding(View root, CameraView cameraView, View overlayView, ImageButton flashButton, AppCompatImageView gridIcon, AppCompatImageView zoomIcon, QrScanPcmWidget scanWidget, View topBar, View bottomBar, View frameLeft, View frameRight, View frameTop, View frameBottom, TextView hintText) {
        // No local fields are observed, as LOCAL_FIELD_COUNT states.
        super(null, root, 0);
        this.cameraView = cameraView;
        this.overlayView = overlayView;
        this.flashButton = flashButton;
        this.gridIcon = gridIcon;
        this.zoomIcon = zoomIcon;
        this.scanWidget = scanWidget;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.frameLeft = frameLeft;
        this.frameRight = frameRight;
        this.frameTop = frameTop;
        this.frameBottom = frameBottom;
        this.hintText = hintText;
    }

    /**
     * The check-mark pair under the names ScanQrFragment's showCheckMark observer reads: the info
     * icon shows while the check mark is on, the mask icon otherwise. ScanQrCallback kind 0, the
     * compiled form of that observer, toggles gridIcon and zoomIcon the same way.
     */
    public AppCompatImageView getInfoIcon() {
        return gridIcon;
    }

    public AppCompatImageView getMaskIcon() {
        return zoomIcon;
    }

    public static final int LOCAL_FIELD_COUNT;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    // Inflates qr_scan_fragment, the CameraView scan screen this binding is made for.
    public static QrCameraScanBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<QrCameraScanBinding>inflateInternal(inflater, kz.garroro.qr.R.layout.qr_scan_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
