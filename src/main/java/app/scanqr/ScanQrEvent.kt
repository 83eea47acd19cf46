package app.scanqr

/**
 * A one-shot effect of the QR scanner screen model: an alert to show or a target to open.
 */
interface ScanQrEvent
