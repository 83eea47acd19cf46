/*
 * Parcelable button that pairs a label with an optional endpoint string.
 */
package transfer.refund.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RefundButton(
    val label: String,
    val endpoint: String?
) : Parcelable
