package parsers

import app.chat.mapper.JsObjectMapper
import app.transfer.model3.TransferHistoryDetails
import net.jalvovia.HttpResponse2

/**
 * Reads a transfer response's "data" object (TransferRequests): kind 27 is the transfer launch,
 * read as InternationalTransferData (JsObjectMapper 13; its caller is the international transfer
 * launcher); any other kind (29) is the receipt-URL response, read as TransferHistoryDetails, as
 * UiHelpers.requestTransferReceipt reads the same "Transfer Receipt URL" endpoint.
 */
class ResponseParsers(val kind: Int) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        val data = (obj as HttpResponse2).body.getJSObject("data")
        return when (kind) {
            27 -> JsObjectMapper(13).invoke(data)
            else -> TransferHistoryDetails.FACTORY.invoke(data)
        }
    }
}
