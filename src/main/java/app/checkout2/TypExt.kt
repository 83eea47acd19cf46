/*
 * Describes a thank-you page: header, payment title, button, pay details, receipt action,
 * displayed amount texts and footer logo.
 */
package app.checkout2

import ui.receipt.TypHeader
import ui.receipt.TypReceiptActionData

data class TypExt(
    val header: TypHeader,
    val payCompleteTitle: String?,
    val buttonTitle: String?,
    val buttonUrl: String?,
    val payDetails: List<*>,
    val receiptActionData: TypReceiptActionData,
    val displayAmount: String?,
    val displayAmountDescription: String?,
    val footerLogo: String?,
    val displayAmountInfo: String?,
)
