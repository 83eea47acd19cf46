@file:Suppress("UNCHECKED_CAST")

package app.analytics.db

import android.content.Context
import androidx.camera.core.CameraUnavailableException
import app.screen.h0_2
import androidx.camera.camera2.internal.compat.CameraManagerCompat as n_2
import androidx.camera.core.impl.utils.MainThreadAsyncHandler

/**
 * The CameraX camera2 surface manager that R8 merged into UserPropertyDao (kind 17: one surface
 * combination per camera id over a shared camcorder profile helper), split out as it stood there. No project
 * file builds UserPropertyDao with a camera id set; it stands on CameraX copies that are not built, so it stays listed.
 */
class Camera2DeviceSurfaceManager {
    val kind: Int
    var primary: Any? = null
    var secondary: Any? = null

    @Throws(CameraUnavailableException::class)
    constructor(context: Context, cameraManager: Any?, cameraIds: LinkedHashSet<*>) {
        this.kind = 17
        val registry = rb.l_2(1)
        this.primary = HashMap<String, h0_2>()
        this.secondary = registry
        // A manager of type n_2 is used as given. Anything else, null included, is replaced by a
        // new one. Every h0_2 shares the registry held in secondary.
        val manager = if (cameraManager is n_2) cameraManager else n_2.from(context, MainThreadAsyncHandler.getInstance())
        for (cameraId in cameraIds as LinkedHashSet<String>) {
            val cameraInfo = h0_2(context, cameraId, manager, this.secondary as rb.l_2)
            (this.primary as HashMap<String, h0_2>)[cameraId] = cameraInfo
        }
    }
}
