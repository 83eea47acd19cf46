package scanqr

/**
 * The camera permission request was denied.
 */
object OnCameraPermissionDenied : ScanQrIntent
