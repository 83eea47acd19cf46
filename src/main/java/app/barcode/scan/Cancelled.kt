/*
 * Scan result for a cancelled scan, with an optional message.
 */
package app.barcode.scan

import kotlinx.parcelize.Parcelize

@Parcelize
data class Cancelled(
    val message: String?,
) : BarcodeScanParcel()
