package scanqr

/**
 * The camera permission request was granted.
 */
object OnCameraPermissionGranted : ScanQrIntent
