package tv

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import kz.garroro.mobile.face_check.process.views.camerax.FaceCheckWidgetCameraXImpl
import kotlin.coroutines.resume
import logging.wrapClassOf
import kotlin.coroutines.suspendCoroutine

/**
 * Asynchronously loads CameraX ProcessCameraProvider and passes it to the widget;
 * failures go to the widget's error log.
 */
class CameraProviderLoader(
    private val widget: FaceCheckWidgetCameraXImpl,
) {

    suspend fun load() {
        runCatching {
            val context = widget.context
            val executor = ContextCompat.getMainExecutor(context)
            // Bridges the ListenableFuture to the coroutine; the listener runs on the main
            // executor (as the widget's startLifecycleWork), and future.get() does not block there because the future is already done.
            suspendCoroutine<ProcessCameraProvider> { continuation ->
                val future = ProcessCameraProvider.getInstance(context)
                future.addListener({ continuation.resume(future.get()) }, executor)
            }
        }.onSuccess { cameraProvider ->
            widget.bindUseCases(cameraProvider)
        }.onFailure {
            // The string is built and discarded; only onError has an effect.
            it.toString()
            // runCatching also catches CancellationException, so cancelling the load is reported
            // here as an error.
            wrapClassOf(widget).onError(it)
        }
    }
}
