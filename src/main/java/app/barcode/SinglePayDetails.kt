/*
 * A Receipt carrying exactly one PaymentData, unlike DualPayDetails with two.
 */
package app.barcode

import androidx.annotation.Keep

@Keep
class SinglePayDetails(
    val paymentData: PaymentData
) : Receipt()
