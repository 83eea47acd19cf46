package app.scanqr

/**
 * Effect asking the screen to pause frame processing and close the camera.
 */
object StopCamera : ScanQrEvent
