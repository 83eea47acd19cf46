/*
 * Scan result carrying the barcode string that was read successfully.
 */
package app.barcode.scan

import kotlinx.parcelize.Parcelize

@Parcelize
data class Succeed(
    val barcode: String,
) : BarcodeScanParcel()
