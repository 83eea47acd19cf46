package app.scanqr

/**
 * Effect asking the screen to open the scanner full screen.
 */
object OpenScanQrFullScreen : ScanQrEvent
