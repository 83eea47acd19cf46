/*
 * A Receipt holding two PaymentData entries with an optional label.
 */
package app.barcode

import androidx.annotation.Keep

@Keep
class DualPayDetails(
    val label: String?,
    val firstPaymentData: PaymentData,
    val secondProcessData: PaymentData
) : Receipt()
