package app.chat.db

import android.graphics.SurfaceTexture
import android.view.Surface

/**
 * CameraX's surface release callback (the surface and its texture released when the termination future completes;
 * a failure is rethrown), which R8 merged into ChatDatabaseHolder, split out as they stood there. No project file
 * builds ChatDatabaseHolder with a surface and texture or calls these members, so they stay listed.
 */
class SurfaceReleaseCallback(val kind: Int, var first: Any?, var second: Any?) : androidx.camera.core.impl.utils.futures.FutureCallback<Void?> {

    /**
     * This future is never expected to fail, so any failure is rethrown.
     */
    override fun onFailure(p0: Throwable) {
        throw IllegalStateException("Future should never fail. Did it get completed by GC?", p0)
    }

    override fun onSuccess(value: Void?) {
        (this.first as Surface).release()
        (this.second as SurfaceTexture).release()
    }

}
