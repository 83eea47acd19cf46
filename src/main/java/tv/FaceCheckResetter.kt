package tv

import kz.garroro.mobile.face_check.process.views.camerax.FaceCheckWidgetCameraXImpl
import kotlinx.coroutines.delay

/**
 * After a short delay, clears the image analyzer's busy flag and resets the border icons.
 */
class FaceCheckResetter(
    private val widget: FaceCheckWidgetCameraXImpl
) {

   suspend fun run() {
        // Keeps the analyzer busy for 300 ms so new frames are skipped before the icons are reset.
        delay(300)
        widget.imageAnalyzer?.let { it.isBusy.set(false) }
        widget.borderWidget?.resetIcons()
    }
}
