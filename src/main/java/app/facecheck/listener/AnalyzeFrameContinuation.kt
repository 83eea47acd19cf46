package app.facecheck.listener

import androidx.camera.core.ImageProxy as ImageProxy2
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import thumbnails.ThumbnailBitmapTask
import logging.wrapClassOf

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
                // The compiled suspend blocks of this package (CompleteLambda on success, ErrorLambda on
                // failure) are handed on as the suspend () -> Unit they implement.
                CompleteLambda(processor, null) as suspend () -> Unit,
                processor
            )
        }
    } catch (exception: java.lang.Exception) {
        // The error is reported before the failure is delivered, so it is logged even if the error
        // callback throws.
        // Chosen: logged under the processor's class, as FaceCheckFragment logs under its own.
        wrapClassOf(processor).report(exception)

        withContext(Dispatchers.Main) {
            CaptureResetContinuation(
                ErrorLambda(
                    processor,
                    exception, null
                ) as suspend () -> Unit,
                processor
            )
        }
    } finally {
        // The frame is released whether the checks succeed or fail
        imageProxy.close()
    }
}
