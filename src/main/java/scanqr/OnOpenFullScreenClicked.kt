package scanqr

/**
 * The full screen scanner was asked for.
 */
object OnOpenFullScreenClicked : ScanQrIntent
