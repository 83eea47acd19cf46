/*
 * Stores the capture button, camera preview, two constraint layouts and a mask view that a
 * subclass maps from the camera layout; all are final and set only in the constructor.
 */
package app.databinding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.otaliastudios.cameraview.CameraView;

public abstract class BaseCameraBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final AppCompatButton buttonCapture;
    public final CameraView camera;
    public final View cameraMask;
    public final ConstraintLayout cameraView;
    public final ConstraintLayout controlPanel;

    static {
        DEFAULT_VALUE = 0;
    }

    public BaseCameraBinding(View view, AppCompatButton view1, CameraView view2, ConstraintLayout view3,
                             ConstraintLayout view4, View view5) {
        // Parameter order differs from field order: view3 goes to cameraView, view4 to
        // controlPanel and view5 to cameraMask.
        super(null, view, 0);
        this.buttonCapture = view1;
        this.camera = view2;
        this.cameraView = view3;
        this.controlPanel = view4;
        this.cameraMask = view5;
    }
}
