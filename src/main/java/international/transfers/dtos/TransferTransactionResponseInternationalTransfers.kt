/*
 * Serializable response for a transfer action: a required actionStatus plus an optional title,
 * review alert, button, transfer id and analytics strings. Absent fields decode to null or empty
 * collections.
 */
package international.transfers.dtos

import app.transfer7.ActionStatus
import app.flags4.ExtraDataBase
import app.flags4.ExtraDataBaseSerializer
import kotlinx.serialization.Serializable

@Serializable
data class TransferTransactionResponseInternationalTransfers(
    val actionStatus: ActionStatus,
    val title: String? = null,
    val appReviewAlert: AppReviewDataInternationalTransfers? = null,
    val widgets: List<@Serializable(with = ExtraDataBaseSerializer::class) ExtraDataBase?> = emptyList(),
    val button: ThankYouPageButtonDataInternationalTransfers? = null,
    val transferId: String? = null,
    val analyticsData: Map<String, String> = emptyMap()
)

/** The name TimedUploadService and the serializer use (its serial name is this class). */
typealias TransferTransactionResponse = TransferTransactionResponseInternationalTransfers
