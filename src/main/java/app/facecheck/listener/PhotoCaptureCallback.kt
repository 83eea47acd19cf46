/*
 * Sets up the front camera once the permission request returns true, and feeds camera frames to
 * the fragment's processor. The camera provider is fetched asynchronously inside the fragment's
 * view lifecycle scope. Preview, analysis and still-capture use cases are then bound to that
 * lifecycle. The ImageCapture use case is stored in the fragment's helper so the capture click
 * listener can take pictures. Each frame sent to analyze goes to the fragment's processor, and its
 * errors are logged.
 */
package app.facecheck.listener

import androidx.activity.result.ActivityResultCallback
import androidx.camera.core.Preview
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.Executors
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PhotoCaptureCallback(
    private val fragment: FaceCheckFragment
) : ActivityResultCallback<Boolean>, ImageAnalysis.Analyzer {

    override fun onActivityResult(result: Boolean) {
        val granted = result
        // A denied permission leaves the camera unbound, and no error is reported.
        if (!granted) return

        val f = fragment
        // The block waits until the view lifecycle is at least STARTED, so the camera is not bound
        // to a view that is not yet visible.
        f.viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // A detached fragment (requireContext) or a failed provider future lands in onFailure
            // below and is logged instead of crashing.
            val providerResult = runCatching {
                val context = f.requireContext()
                val executor = ContextCompat.getMainExecutor(f.requireContext())
                suspendCoroutine<ProcessCameraProvider> { cont ->
                    val future = ProcessCameraProvider.getInstance(context)
                    // The listener runs only after the future completes, so get() returns without
                    // blocking the main thread.
                    future.addListener({ cont.resume(future.get()) }, executor)
                }
            }

            providerResult
                .onSuccess { provider ->
                    val preview = f.binding?.anchor as PreviewView?
                    val previewUseCase = Preview.Builder().build()
                    previewUseCase.setSurfaceProvider(preview?.surfaceProvider)

                    val view1 = f.binding?.anchor as PreviewView?
                    val rotation = view1?.display?.rotation ?: 0
                    val analysis = ImageAnalysis.Builder()
                        .setTargetRotation(rotation)
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .build()

                    // The single-thread executor keeps analysis off the main thread and handles
                    // one frame at a time.
                    analysis.setAnalyzer(
                        Executors.newSingleThreadExecutor(),
                        PhotoCaptureCallback(f)
                    )

                    val camera = f.view?.display?.rotation ?: 0
                    val selector = CameraSelector.Builder()
                        .requireLensFacing(CameraSelector.LENS_FACING_FRONT)
                        .build()
                    f.helper = ImageCapture.Builder()
                        .setTargetRotation(camera)
                        .build()

                    try {
                        // Unbinding first clears use cases left from an earlier grant, so
                        // rebinding the same camera does not conflict with them.
                        provider.unbindAll()
                        provider.bindToLifecycle(f.viewLifecycleOwner, selector, previewUseCase, f.helper, analysis)
                    } catch (e: Exception) {
                        f.logger.logWarning("Use case binding failed: $e")
                    }
                }
                .onFailure { f.logger.onError(it) }
        }
    }

    override fun analyze(imageProxy: ImageProxy) {
        // Any exception is logged, so one bad frame does not stop analysis of later frames.
        try {
            fragment.processor?.processImage(imageProxy)
        } catch (e: Exception) {
            fragment.logger.onError(e)
        }
    }
}
