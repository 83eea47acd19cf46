/*
 * Sends raw scanned barcode data for a service parameter to the server and returns a deferred
 * result decoded by PaymentParsedBarcode.READER.
 */
package kz.garroro.mobile.modules.payments.process.model

import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.server

object PaymentBarcodeParseAction {

    @Throws(AsyncException::class)
    fun sendRequest(serviceId: String, parameterId: String, rawData: String): DeferredResult<PaymentParsedBarcode> {

        // The serviceId argument is sent as the request's templateId.
        val request = Request(
                templateId = serviceId,
                parameterId = parameterId,
                rawData = rawData
        )

        return server.sendMessage(request, PaymentParsedBarcode.READER)
    }

}
