/*
 * Carries the details of one transfer: source and target accounts, the transfer id, the
 * transaction, optional confirm and validation data, texts, and an analytics map. Equality and
 * hashing cover all ten fields, including each entry of analyticsData. FACTORY exposes a
 * ResponseMapper for this class. Account2 is the account type imported from app.transfer.model3
 * under that alias.
 */
package transfer

import app.analytics19.ResponseMapper
import app.model16.MileVelActions
import app.transfer.model3.Account as Account2
import app.transfer.model3.ConfirmActionData
import app.transfer.model3.TransactionActionData
import app.ui.levels.AnalyticsEvent

/**
 * sourceAccount, targetAccount, transferId, transfer and analyticsData are non-null; the rest may
 * be null.
 */
class TransferDetailsData(
    val sourceAccount: Account2,
    val targetAccount: Account2,
    val transferId: String,
    val confirmActionData: ConfirmActionData?,
    val transfer: TransactionActionData,
    val validateInfo: MileVelActions?,
    val bottomSheetData: AnalyticsEvent?,
    val purpose: String?,
    val message: String?,
    val analyticsData: Map<String, Any?>
) {
    companion object {
        @JvmField
        val FACTORY = ResponseMapper(16)
    }

    /**
     * Each field is compared in declaration order, and the first mismatch returns false.
     * analyticsData is compared as a map, so entries must match by key and value, in any order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is TransferDetailsData) {
            if (sourceAccount != other.sourceAccount) return false
            if (targetAccount != other.targetAccount) return false
            if (transferId != other.transferId) return false
            if (confirmActionData != other.confirmActionData) return false
            if (transfer != other.transfer) return false
            if (validateInfo != other.validateInfo) return false
            if (bottomSheetData != other.bottomSheetData) return false
            if (purpose != other.purpose) return false
            if (message != other.message) return false
            if (analyticsData != other.analyticsData) return false
            return true
        }
        return false
    }

    /**
     * The non-null fields add their hash directly and the nullable ones add 0 when null; the map's
     * hash is built from its entries, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        var result = sourceAccount.hashCode()
        result = 31 * result + targetAccount.hashCode()
        result = 31 * result + transferId.hashCode()
        result = 31 * result + (confirmActionData?.hashCode() ?: 0)
        result = 31 * result + transfer.hashCode()
        result = 31 * result + (validateInfo?.hashCode() ?: 0)
        result = 31 * result + (bottomSheetData?.hashCode() ?: 0)
        result = 31 * result + (purpose?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + analyticsData.hashCode()
        return result
    }

    override fun toString(): String {
        return "Response(sourceAccount=$sourceAccount, targetAccount=$targetAccount, transferId=$transferId, confirmActionData=$confirmActionData, transfer=$transfer, validateInfo=$validateInfo, bottomSheetData=$bottomSheetData, purpose=$purpose, message=$message, analyticsData=$analyticsData)"
    }
}
