package app.scanqr

/**
 * Effect asking the screen to show the camera view and open the camera.
 */
object StartCamera : ScanQrEvent
