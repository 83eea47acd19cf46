/*
 * Pin details where only the title is required and the rest may be null.
 */
package app.barcode.result

data class PinInfo (
    val title: String,
    val subtitle: String?,
    val iconUrl: String?,
    val targetUrl: String?,
    val counter: Int?
)
