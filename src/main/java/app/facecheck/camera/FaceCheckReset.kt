package app.facecheck.camera

import gb.H_2
import kz.garroro.mobile.face_check.process.presentation.views.cameraOld.FaceCheckWidgetImpl

class FaceCheckReset(private val widget: FaceCheckWidgetImpl) {

    suspend fun run() {
        // The scenario's paused flag is cleared 300 ms later, so frames and states are handled
        // again.
        H_2.b(300L)
        widget.scenario?.factories.set(false)
        widget.borderWidget?.resetIcons()
    }
}
