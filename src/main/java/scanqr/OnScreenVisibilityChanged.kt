package scanqr

/**
 * The scanner screen became visible or hidden.
 */
data class OnScreenVisibilityChanged(
    val isVisible: Boolean
) : ScanQrIntent
