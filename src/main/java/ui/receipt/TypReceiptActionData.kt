/*
 * A nullable title, subtitle and URL; no field is required at construction.
 */
package ui.receipt

data class TypReceiptActionData(
        val title: String?,
        val subtitle: String?,
        val url: String?,
)
