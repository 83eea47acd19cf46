package app.scanqr

/**
 * Effect asking the screen to open the scanner in full screen.
 */
object OpenScanQrFullScreen : ScanQrEvent
