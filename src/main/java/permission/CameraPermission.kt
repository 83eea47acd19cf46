package permission

import y30.PermissionGranted
import y30.PermissionState

/**
 * The camera permission's state as QrFlow compares it with checkPermissionState(CAMERA)
 * (f8.checkPermissionStatus): [granted] is the PermissionGranted state that ScanQrFragment compares the same check with.
 */
object CameraPermission {
    @JvmField
    val granted: PermissionState = PermissionGranted
}
