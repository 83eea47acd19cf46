package common

import app.async.mapResult
import app.deferred2.AsyncOperation
import app.json.JSObject
import app.payment.model.PaymentMatrixData
import operations.PaymentOperations

/** The payments requests the redesigned receipt's barcode step (receipt.showBarcode) waits on. */
object UiHelpers {

    /**
     * The codes behind a paid bill's barcode link [barcodeUrl]: it sends what the older layer's PAY_BARCODE
     * sends (the link as "barcodeUrl") and reads the answer as a PaymentMatrixData with its reader
     * (PaymentMatrixData.factory), as the older request reads its reply. It goes through
     * PaymentOperations.send; the answer's "data" object holds the codes, as the history request reads its answer.
     */
    @JvmStatic
    fun fetchBarcode(barcodeUrl: String): AsyncOperation<PaymentMatrixData> {
        val body = JSObject(null as String?)
        body.putString("barcodeUrl", barcodeUrl)
        return PaymentOperations.send("Pay Barcode URL", body).mapResult { response ->
            PaymentMatrixData.factory(response.body.getJSObjectOpt("data") ?: response.body) as PaymentMatrixData
        }
    }
}
