/*
 * Sends a scanned barcode URL to the server as a PAY_BARCODE request, with the URL as its only
 * field, and parses the reply with PaymentMatrixData.READER.
 */
package kz.garroro.mobile.modules.payments.common.action

import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.payments.common.model.PaymentMatrixData
import kz.garroro.mobile.utils.json.JSObject

object PaymentMatrixCodeAction {

    fun call(barcodeUrl: String) = server.sendMessage(Request(barcodeUrl), PaymentMatrixData.READER)

    data class Request(val barcodeUrl: String) : ClientMessage {

        override val action = "PAY_BARCODE"

        override fun toJSObject() = JSObject().apply {
            putString("barcodeUrl", barcodeUrl)
        }
    }
}
