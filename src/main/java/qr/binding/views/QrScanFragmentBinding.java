/*
 * Holds typed references to the views of the CameraX scan screen: the camera preview with its
 * overlay and frame edges, the bars, a back button, a hint, the scan widget and the two icons that
 * swap with the check mark. The references are final, set once by the constructor and never
 * replaced. The subclass adds the dirty-flag handling on top.
 */
package qr.binding.views;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.databinding.ViewDataBinding;

import kz.garroro.qr.view.widget.QrScanPcmWidget;

public abstract class QrScanFragmentBinding extends ViewDataBinding {

    public final View overlayView;
    public final ImageButton backButton;
    public final AppCompatImageView infoIcon;
    public final AppCompatImageView maskIcon;
    public final QrScanPcmWidget scanWidget;
    /**
     * A CameraX PreviewView, where the CameraView scan binding takes a CameraView among its views.
     */
    public final PreviewView previewView;
    public final View topBar;
    public final View bottomBar;
    public final View frameLeft;
    public final View frameRight;
    public final View frameTop;
    public final View frameBottom;
    public final TextView hintText;

    public QrScanFragmentBinding(View root, View overlayView, ImageButton backButton, AppCompatImageView infoIcon, AppCompatImageView maskIcon, QrScanPcmWidget scanWidget, PreviewView previewView, View topBar, View bottomBar, View frameLeft, View frameRight, View frameTop, View frameBottom, TextView hintText) {
        // Passes no binding component and zero observed fields.
        super(null, root, 0);
        this.overlayView = overlayView;
        this.backButton = backButton;
        this.infoIcon = infoIcon;
        this.maskIcon = maskIcon;
        this.scanWidget = scanWidget;
        this.previewView = previewView;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.frameLeft = frameLeft;
        this.frameRight = frameRight;
        this.frameTop = frameTop;
        this.frameBottom = frameBottom;
        this.hintText = hintText;
    }

    /**
     * The check-mark icon under the name the CameraX scanner's showCheckMark reads: infoIcon, which
     * shows while the check mark is on and the mask icon is hidden (as ScanQrFragment's observer
     * toggles infoIcon and maskIcon).
     */
    public AppCompatImageView getCheckMarkIcon() {
        return infoIcon;
    }

    /**
     * Zero, since the layout observes no fields; it matches the count passed to super.
     */
    public static final int LOCAL_FIELD_COUNT;

    static {
        LOCAL_FIELD_COUNT = 0;
    }
}
