package app.scanqr

/**
 * Effect asking the screen to request the camera permission.
 */
object RequestCameraPermission : ScanQrEvent
