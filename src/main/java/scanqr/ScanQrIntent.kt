package scanqr

/**
 * An intent sent to the QR scanner screen model (a user action or a scanner callback), handled
 * by its onIntent.
 */
interface ScanQrIntent
