package app.facecheck.listener

import androidx.camera.core.ImageProxy as ImageProxy2
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import thumbnails.ThumbnailBitmapTask

suspend fun AnalyzeFrameContinuation(
    processor: FaceCheckProcessor,
    visionImageWrapper: ThumbnailBitmapTask,
    imageProxy: ImageProxy2
) {
    // The checks run on the calling dispatcher, and only delivery of the result or error moves to
    // the main thread, where the views are touched.
    try {
        processor.latestResult =
            processor.runChecks(visionImageWrapper)

        withContext(Dispatchers.Main) {
            CaptureResetContinuation(
                ResultLambda(processor),
                processor
            )
        }
    } catch (exception: java.lang.Exception) {
        // The error is reported before the failure is delivered, so it is logged even if the error
        // callback throws.
        processor.scope.report(exception)

        withContext(Dispatchers.Main) {
            CaptureResetContinuation(
                ErrorLambda(
                    processor,
                    exception
                ),
                processor
            )
        }
    } finally {
        // The frame is released whether the checks succeed or fail
        imageProxy.close()
    }
}
