package app.permissions

import android.content.Context
import app.permissions.state.CameraPermission
import kz.garroro.mobile.common.hasCameraPermission

/**
 * Permission state checks (BarcodeScanFragment reopens its camera only when the camera permission
 * is granted).
 */
object PermissionUtils {

    @JvmStatic
    fun getCameraPermissionState(context: Context): CameraPermission =
        if (hasCameraPermission(context)) {
            CameraPermission.GRANTED
        } else {
            CameraPermission.DENIED
        }
}
