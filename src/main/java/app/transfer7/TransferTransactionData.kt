/*
 * Parcelable transfer result holding a status, optional title, review alert and button, a list of
 * widgets, an id and analytics data.
 */
package app.transfer7

import android.os.Parcelable
import app.transfer7.ActionStatus
import kotlinx.parcelize.Parcelize

@Parcelize
data class TransferTransactionData(
    val actionStatus: ActionStatus,
    val title: String?,
    val appReviewAlert: AppReview?,
    val widgets: List<TransferItem>,
    val button: ThankYouPageButtonModel?,
    val transferId: String?,
    val analyticsData: Map<String, String>
) : Parcelable

/**
 * Each argument defaults to this instance's value, so copyWith(transferId = "x") keeps the same
 * widgets list reference and changes only the id. The other five fields are always copied over
 * unchanged.
 */
fun TransferTransactionData.copyWith(
    widgets: List<TransferItem> = this.widgets,
    transferId: String? = this.transferId
): TransferTransactionData {
    return TransferTransactionData(
        actionStatus = actionStatus,
        title = title,
        appReviewAlert = appReviewAlert,
        widgets = widgets,
        button = button,
        transferId = transferId,
        analyticsData = analyticsData
    )
}
