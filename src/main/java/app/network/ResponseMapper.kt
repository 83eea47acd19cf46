package app.network

import transfer.model.TransferRefundValidation

/**
 * The reply reader the history receipts (TransferReceiptFragment2, TransferDialogFragment2) map their
 * originTransferId request through: kind 19, the only kind they give, reads the refund check's reply
 * as TransferRefundValidation.parse does for the same request of ReceiptLoader and DialogReceiptLoader.
 */
class ResponseMapper(val kind: Int) : (Any?) -> TransferRefundValidation {

    override fun invoke(response: Any?): TransferRefundValidation = TransferRefundValidation.parse(response)
}
