package scanqr

/**
 * The ad widget was shown on the scanner screen.
 */
object OnAdWidgetViewed : ScanQrIntent
