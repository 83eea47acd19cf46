package app.scanqr

/**
 * Effect asking the screen to explain that the camera permission was denied.
 */
object ShowCameraPermissionDenied : ScanQrEvent
