package app.ticket

import app.async.mapResult
import app.callback3.PaymentBusMatrixData
import app.deferred2.AsyncOperation
import app.json.JSObject
import app.messenger.query.MappingFunction
import operations.PaymentOperations

/**
 * The code behind a payment ticket link (OpenTicketPaymentLambda waits on it before it shows the ticket
 * dialog). A ticket is shown as a matrix code, so it is asked for as the payments matrix-code request asks
 * for a bill's code (common.UiHelpers.fetchBarcode, the older layer's PAY_BARCODE): the link goes as
 * "barcodeUrl" through PaymentOperations.send, and the answer's "data" object (or the answer itself) is read
 * with the ticket data's JSON reader, MappingFunction 12.
 */
@Suppress("UNCHECKED_CAST")
fun String.getMatrixData(): AsyncOperation<PaymentBusMatrixData> {
    val body = JSObject(null as String?)
    body.putString("barcodeUrl", this)
    return PaymentOperations.send("Pay Barcode URL", body).mapResult { response ->
        (MappingFunction(12) as (Any?) -> Any?)(response.body.getJSObjectOpt("data") ?: response.body) as PaymentBusMatrixData
    }
}
