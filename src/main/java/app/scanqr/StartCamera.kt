package app.scanqr

/**
 * Effect asking the screen to show the camera and resume frame processing.
 */
object StartCamera : ScanQrEvent
