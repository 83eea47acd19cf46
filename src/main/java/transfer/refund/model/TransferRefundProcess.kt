/*
 * Parcelable refund process result: a processing status, a mutable list of Parcelable widgets, an
 * optional thank-you page button and analytics key-value pairs.
 */
package transfer.refund.model

import android.os.Parcelable
import app.serializers.ProcessingState as AccountType2
import kotlinx.parcelize.Parcelize
import app.transfer.model3.ThankYouPageButton

@Parcelize
data class TransferRefundProcess(
    val status: AccountType2,
    val widgets: ArrayList<Parcelable>,
    val button: ThankYouPageButton?,
    val analyticsData: Map<String, String>
) : Parcelable
