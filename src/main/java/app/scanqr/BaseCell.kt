package app.scanqr

/**
 * The camera permission state of the QR scanner screen: not decided yet, granted or denied.
 */
interface BaseCell
