/*
 * Gates brightness analysis of the face region so that a new calculation starts only after the
 * previous one has finished. Callers receive the last completed result and do not wait for the new
 * one.
 */
package kz.garroro.mobile.modules.common.facecheck.processing.pipeline

import android.graphics.Rect
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.atomic.AtomicBoolean
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.modules.common.facecheck.model.config.FaceCheckConfig
import kz.garroro.mobile.modules.common.facecheck.util.FaceBrightness

class BrightnessChecker(
    private val actor: Actor,
    private val config: FaceCheckConfig,
) {

    private var current: DeferredResult<Unit> = DeferredResult.resolved(Unit)
    private var cached: DeferredResult<Unit> = current
    private val processing = AtomicBoolean(false)

    // Returns the last finished check while a new calculation runs in the background.
    fun checkBrightness(image: InputImage, faceRect: Rect): DeferredResult<Unit> {
        // Before the first call, current is already resolved, so the first call starts a
        // calculation and returns a resolved Unit.
        if (!processing.get() && current.isCompleted) {
            cached = current
            processing.set(true)
            // The running flag is cleared on the actor once the calculation completes, which lets
            // a later call start the next one.
            current = FaceBrightness.calculate(image, faceRect, config)
                .also { it.onComplete(actor) { processing.set(false) } }
        }
        return cached
    }

}
