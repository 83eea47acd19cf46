/*
 * Handles taps on the capture and cancel controls of the face check screen. A capture writes a
 * photo to a cache file through the fragment's ImageCapture helper. It then passes the file's URI
 * and the latest detected face box to the flow's overview screen. Any other kind cancels the flow.
 */
package app.facecheck.listener

import android.net.Uri
import android.view.View
import androidx.camera.core.ImageCapture
import androidx.lifecycle.lifecycleScope
import app.webrtc.StatsCallbackAdapter
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import androidx.core.content.ContextCompat
import actions.model.AsyncError
import app.capture.createCacheDirectory
import java.io.File

class PhotoCaptureClickListener(
    private val fragment: FaceCheckFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val f = fragment
        // Kind 0 means capture, and any other value means cancel.
        when (kind) {
            0 -> {
                // Capture only goes ahead while isLoading reads true, and other taps are ignored.
                if (!f.isLoading.get()) return

                f.viewLifecycleOwner.lifecycleScope.launch {
                    try {
                        val outputFile: Pair<ImageCapture.OutputFileOptions, File> =
                            f.requireContext().createCacheDirectory()
                        val helper = f.helper
                        if (helper != null) {
                            val executor = ContextCompat.getMainExecutor(f.requireContext())
                            // The coroutine suspends until the adapter resumes cont, so the file
                            // is read only after the capture callback fires.
                            suspendCoroutine<Uri?> { cont ->
                                helper.takePicture(outputFile.first, executor, StatsCallbackAdapter(cont))
                            }
                        }

                        // The photo is always read back from the output file
                        val savedUri = Uri.fromFile(outputFile.second)
                        // The face box comes from the newest analysis result and is null when
                        // there is no processor, no result or no face.
                        val result = f.processor?.latestResult
                        val params = result?.face?.boundingBox2
                        val flow = f.flow
                        if (savedUri == null) {
                            flow?.onFailed(AsyncError(code = "UNKNOWN_ERROR"))
                            return@launch
                        }

                        flow?.showOverviewFragment(savedUri, params)
                    } catch (e: Exception) {
                        // Failures in file creation or capture are only logged, and the flow gets
                        // no callback.
                        f.logger.onError(e)
                    }
                }
            }

            else -> {
                f.flow?.onCancel()
            }
        }
    }
}
