package receipts

import app.chat.model2.AppUtils
import app.deferred2.AsyncOperation
import app.transfer.model3.TransferReceiptData

/**
 * The transfer receipt requests the newer transfers flow waits on (TransferFlow.showReceiptDialog).
 */
object ReceiptRequests {

    /**
     * The receipt behind [url]: the "Transfer Receipt URL" request read as TransferReceiptData, which
     * AppUtils.fetchTransferReceipt sends and maps.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun request(url: String): AsyncOperation<TransferReceiptData> =
        AppUtils.fetchTransferReceipt(url) as AsyncOperation<TransferReceiptData>
}
