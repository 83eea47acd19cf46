/*
 * Parcelable alert with a title, an optional description, optional buttons and analytics key-value
 * pairs.
 */
package transfer.refund.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RefundAlert(
    val title: String,
    val description: String?,
    val buttons: List<RefundButton>?,
    val analyticsData: Map<String, String>
) : Parcelable
