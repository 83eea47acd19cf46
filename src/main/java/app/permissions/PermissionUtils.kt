package app.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.permissions.state.CameraPermission

/**
 * Permission state checks (BarcodeScanFragment reopens its camera only when the camera permission
 * is granted).
 */
object PermissionUtils {

    @JvmStatic
    fun getCameraPermissionState(context: Context): CameraPermission =
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            CameraPermission.GRANTED
        } else {
            CameraPermission.DENIED
        }
}
