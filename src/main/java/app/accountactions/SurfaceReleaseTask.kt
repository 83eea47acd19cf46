package app.accountactions

import android.view.Surface
import app.cameraview.SurfaceBridge
import com.google.common.util.concurrent.ListenableFuture as PendingFuture
import androidx.camera.core.SurfaceRequest as SurfaceRequestHandle

/**
 * The CameraX preview surface release that R8 merged into TaskRunnable (kind 7: pending action,
 * surface, future and request cleared), split out as it stood there. No project file builds
 * TaskRunnable with kind 7, so it stays listed.
 */
class SurfaceReleaseTask(
    @JvmField val owner: Any,
    @JvmField val first: Any,
    @JvmField val second: Any,
    @JvmField val third: Any,
    @JvmField val kind: Int
) : java.lang.Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (this.kind) {
            7 -> {
                val surfaceBridge = this.owner as SurfaceBridge
                val pendingAction = surfaceBridge.pendingAction
                // The pending action is released and cleared before the surface is released.
                if (pendingAction != null) {
                    pendingAction.release()
                    surfaceBridge.pendingAction = null
                }
                (this.first as Surface).release()

                // Fields are cleared only while they still hold the instances captured here, so a
                // newer future or request set since is kept.
                if (surfaceBridge.surfaceFuture === this.second as PendingFuture<*>) {
                    surfaceBridge.surfaceFuture = null
                }
                if (surfaceBridge.surfaceRequest === this.third as SurfaceRequestHandle) {
                    surfaceBridge.surfaceRequest = null
                }
            }
        }
    }
}
