package scanqr

/**
 * The system back was pressed on the scanner screen.
 */
object OnBackPressed : ScanQrIntent
