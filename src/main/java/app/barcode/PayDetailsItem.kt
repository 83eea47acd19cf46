/*
 * An OptionalFlag wrapping one Receipt, such as SinglePayDetails or DualPayDetails.
 */
package app.barcode

import androidx.annotation.Keep

@Keep
class PayDetailsItem(
    val payDetails: Receipt
) : OptionalFlag()
