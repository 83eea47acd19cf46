package app.scanqr

/**
 * Effect asking the screen to leave the scanner.
 */
object CloseScanner : ScanQrEvent
