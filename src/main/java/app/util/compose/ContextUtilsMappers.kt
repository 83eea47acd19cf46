package app.util.compose

import android.os.Parcelable
import app.transfer.model.TransferTransactionData
import transfer.model.TransferTransactionResponse

/**
 * The transfer answer's mapping under the holder name the domestic SMS check dialog
 * (app.coroutine.resume.SmsCodeCheckDialog) calls: `ContextUtils.toTransactionResult(response)`.
 */
object ContextUtils {

    /**
     * The confirmed transfer's answer as the transaction data the domestic flow's thank-you page
     * takes: the same eight fields, field for field; the receipt widgets as the parcels they are.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun toTransactionResult(response: TransferTransactionResponse): TransferTransactionData =
        TransferTransactionData(
            response.actionStatus,
            response.title,
            response.ecomInfo,
            response.appReviewAlert,
            response.widgets as List<Parcelable>,
            response.button,
            response.transferId,
            response.analyticsData,
        )
}
