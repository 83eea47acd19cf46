/*
 * After a 300 ms delay, clears the scenario's factories flag and then resets the border widget's
 * icons.
 */
package app.facecheck.camera

import kotlinx.coroutines.delay
import kz.garroro.mobile.face_check.process.presentation.views.cameraOld.FaceCheckWidgetImpl

internal class FaceCheckReset(private val widget: FaceCheckWidgetImpl) {

    suspend fun run() {
        delay(300L)
        widget.scenario?.factories.set(false)
        widget.borderWidget?.resetIcons()
    }
}
