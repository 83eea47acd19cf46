/*
 * Scan result for a failed scan, with an optional error message.
 */
package app.barcode.scan

import kotlinx.parcelize.Parcelize

@Parcelize
data class Failed(
    val errorMessage: String?,
) : BarcodeScanParcel()
