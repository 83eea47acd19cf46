package scanqr

/**
 * The close button of the scanner screen was clicked.
 */
object OnCloseClicked : ScanQrIntent
