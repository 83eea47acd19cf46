/*
 * Inflates the face check scan screen and holds its layout, camera preview, border widget and
 * result label, each looked up once by id under root.
 */
package kz.garroro.mobile.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.otaliastudios.cameraview.CameraView
import kz.garroro.mobile.R
import kz.garroro.mobile.modules.common.facecheck.views.widgets.LabelWidget
import kz.garroro.mobile.modules.common.facecheck.views.widgets.faceCheckBorderWidget.FaceCheckBorderWhiteWidget

/**
 * Views of face_check_fragment_white (the camera scan of the face check).
 */
class FaceCheckFragmentWhiteBinding private constructor(val root: View) {
    val scanLayout: ConstraintLayout = root.findViewById(R.id.scan_layout)
    val cameraView: CameraView = root.findViewById(R.id.camera_view)
    val faceCheckBorder: FaceCheckBorderWhiteWidget = root.findViewById(R.id.face_check_border)
    /**
     * internal limits the result label to this module, unlike the public views above.
     */
    internal val resultWidget: LabelWidget = root.findViewById(R.id.result_widget)

    companion object {
        // Passes attachToParent straight on; when it is true, LayoutInflater returns parent, so
        // root is then the parent rather than the layout's own view.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FaceCheckFragmentWhiteBinding(inflater.inflate(R.layout.face_check_fragment_white, parent, attachToParent))
    }
}
