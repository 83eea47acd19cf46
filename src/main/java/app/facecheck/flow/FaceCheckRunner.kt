/*
 * Lets only one brightness check run at a time: a call that comes in while the shared flag is set
 * returns at once, without checking and without throwing.
 */
package app.facecheck.flow

import android.graphics.Rect
import app.call.model.BaseImageProcessor
import app.facecheck4.FaceBrightnessChecker
import app.filter.ThresholdRange
import java.util.concurrent.atomic.AtomicBoolean
import kz.garroro.mobile.face_check.process.presentation.model.results.FaceCheckException

object FaceCheckRunner {

    // Set while a check is in progress; further calls are skipped until it finishes
    val isRunning = AtomicBoolean(false)

    @Throws(FaceCheckException::class)
    fun runGuarded(image: BaseImageProcessor, config: ThresholdRange, faceRect: Rect) {
        if (isRunning.get()) return
        try {
            isRunning.set(true)
            FaceBrightnessChecker.checkBrightness(image, config, faceRect)
        } finally {
            // Cleared in finally, so a FaceCheckException from the check cannot leave every later
            // call skipped.
            isRunning.set(false)
        }
    }
}
