package thankyou

import app.transfer.model3.TransferTransactionResponse
import transfer.refund.model.TransferRefundProcess

/**
 * Reads a finished refund process as the thank-you page's data.
 */
object ReaderUtilsHolder {
    /**
     * The refund's status, widgets, button and analytics go over as they are, and the page has no
     * title, e-commerce info, review alert or transfer id, as SubmitTransferCoroutine builds the
     * page from a confirmed transfer's result.
     */
    fun toThankYouData(process: TransferRefundProcess): TransferTransactionResponse =
        TransferTransactionResponse(
            process.status,
            null,
            null,
            null,
            process.widgets,
            process.button,
            null,
            process.analyticsData,
        )
}
