/*
 * Adapter callback carrying the raw string read from a detected QR code.
 */
package app.scanqr

data class OnQrDetected(
    val data: String
) : AdapterCallbacks
