package app.ui.widget

import androidx.camera.core.impl.utils.futures.FutureCallback as Listener
import camera2.CameraSession

/**
 * CameraX's capture session close callback (the camera session closed when the future fails)
 * that R8 merged into WidgetBinder, split out as it stood there. No project file builds it;
 * CameraX makes its own.
 */
class CameraSessionCloseCallback : Listener<Any?> {
    @JvmField
    val kind: Int
    @JvmField
    var target: Any? = null

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun onFailure(t: Throwable) {
        (target as CameraSession).close()
    }

    override fun onSuccess(result: Any?) {
    }
}
