package app.scanqr

/**
 * Effect asking the screen to open this app's page in the system settings.
 */
object OpenAppSettings : ScanQrEvent
