package app.tasks2

import androidx.camera.view.PreviewView
import camera.PreviewHolder
import capture.SurfaceJob
import preview.PreviewSurfaceProvider

/**
 * The CameraX preview tasks that R8 merged into TaskRunnable (PreviewView handing a surface request on,
 * task 1, and the surface provider clearing a finished request, 2), split out as they stood there. No file
 * builds them; CameraX's PreviewView runs its own.
 */
class PreviewSurfaceTasks(val task: Int, val target: Any?, val argument: Any?) :
    Runnable {

    override fun run() {
        when (task) {
            1 -> {
                target as PreviewHolder
                (target.view as PreviewView)
                    .L.a(argument as SurfaceJob)
            }
            2 -> {
                target as PreviewSurfaceProvider
                val request = target.currentRequest
                // The surface is cleared only if the finished job is still the current request, so
                // a newer request is left in place.
                if (request != null && request === argument as SurfaceJob) {
                    target.currentRequest = null
                    target.currentSurface = null
                }
                // Any pending release runs whatever the outcome, and is nulled so it runs at most
                // once.
                target.pendingRelease?.let { subscription ->
                    subscription.release()
                    target.pendingRelease = null
                }
            }
        }
    }
}
