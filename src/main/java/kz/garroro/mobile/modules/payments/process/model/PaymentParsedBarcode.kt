/*
 * Wraps the server's parsed barcode text; READER takes the "parsedData" string from the response
 * JSON.
 */
package kz.garroro.mobile.modules.payments.process.model

import kz.garroro.mobile.utils.json.JSObject

class PaymentParsedBarcode(val parsedData: String) {

    companion object {
        val READER: (JSObject) -> PaymentParsedBarcode = {
            PaymentParsedBarcode(
                    parsedData = it.getString("parsedData")
            )
        }
    }

}
