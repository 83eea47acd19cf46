package scanqr

/**
 * The camera is asked to start again.
 */
object OnCameraRestartRequested : ScanQrIntent
