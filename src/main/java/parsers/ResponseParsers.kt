package parsers

import app.chat.mapper.JsObjectMapper
import app.transfer.model3.TransferReceiptData
import net.jalvovia.HttpResponse2

/**
 * Reads a transfer response's "data" object (TransferRequests): kind 27 is the transfer launch,
 * read as InternationalTransferData (JsObjectMapper 13; its caller is the international transfer
 * launcher); any other kind (29) is the receipt-URL response (version 4.6), read as the
 * TransferReceiptData its one caller, TransfersWebTypFragment.requestStatus, hands to the receipt
 * dialog (ShowReceiptDialogAction). UiHelpers.requestTransferReceipt asks the same endpoint in
 * version 4.7 and reads the history-details wrapper ("type" with "receipt" or "backdrop") instead.
 */
class ResponseParsers(val kind: Int) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        val data = (obj as HttpResponse2).body.getJSObject("data")
        return when (kind) {
            27 -> JsObjectMapper(13).invoke(data)
            else -> TransferReceiptData.DEFAULT.invoke(data)
        }
    }
}
