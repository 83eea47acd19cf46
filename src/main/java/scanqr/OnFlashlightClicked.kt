package scanqr

/**
 * The flashlight button was clicked.
 */
object OnFlashlightClicked : ScanQrIntent
