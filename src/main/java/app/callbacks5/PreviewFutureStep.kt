package app.callbacks5

import camera.PreviewStream
import com.google.common.util.concurrent.ListenableFuture as PendingFuture
import futuretransform.AsyncTransform
import steps.FutureStep

/**
 * The CameraX future transform that R8 merged into MultiCallback (kind 24 starts the preview source),
 * split out as it stood there: no file builds it, so it stays listed.
 */
class PreviewFutureStep(
    val target: Any?,
    val kind: Int
) : AsyncTransform<Any?, Any?> {

    override fun apply(o: Any?): PendingFuture<Any?> {
        return when (kind) {
            // Kind 24 starts the preview source; every other kind treats target as a FutureStep.
            24 -> (target as PreviewStream).source.start()
            else -> (target as FutureStep).invoke(o) as PendingFuture<Any?>
        }
    }
}
