package app.ui

import android.hardware.camera2.CameraDevice
import android.os.Handler
import android.os.Build
import cameradevice.CameraDeviceApi28
import cameradevice.CameraDeviceBase
import cameraparams.HandlerParams
import java.util.Objects

/**
 * CameraX's CameraDeviceCompat (kind 26: the camera device wrapped for API 28 and up, or with its
 * handler below) that R8 merged into ClickHandler, split out as it stood there. No project file
 * builds it; CameraX makes its own.
 */
class CameraDeviceCompat {
    @JvmField
    val type: Int

    @JvmField
    val target: Any?

    constructor(device: CameraDevice, handler: Handler) {
        type = 26
        // From API 28 the device is wrapped without the handler. Below it the handler goes into
        // HandlerParams. requireNonNull rejects a null device only on the API 28 path.
        target = if (Build.VERSION.SDK_INT >= 28) {
            CameraDeviceApi28(Objects.requireNonNull(device), null)
        } else {
            CameraDeviceBase(device, HandlerParams(handler))
        }
    }
}
