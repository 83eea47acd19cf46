/*
 * Builds one transfer request and runs it through the shared HTTP client. The body is a JSON
 * object with the transfer id, optional SMS, CVV and extra parameters. The target URL goes in its
 * own holder slot, and a version is set only when asked. The request is built after every slot is
 * filled. The async result is then mapped into a TransferTransactionResponse.
 */
package transfer

import app.async.mapResult
import app.deferred2.AsyncOperation
import app.di4.ComponentHolder
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType
import app.holder2.PayloadHolder
import app.analytics19.ResponseMapper
import app.json.JSObject
import app.transfer.model3.TransferTransactionResponse
import httpapi.HttpRequest2

object TransferService {
    @JvmStatic
    fun sendRequest(
        transferId: String,
        smsCode: String?,
        smsInputType: SmsInputType?,
        cardCVV: String?,
        requestUrl: String,
        requestParams: Map<String, String>?,
        withVersion: Boolean
    ): AsyncOperation<TransferTransactionResponse> {
        // Every slot has to be set inside this apply block before buildRequest runs below, or the
        // request is built without it.
        val payloadHolder = PayloadHolder().apply {
            primary = JSObject(null as String?).apply {
                putNonBlankString("transferId", transferId)
                putNonBlankString("smsCode", smsCode)
                // smsInputType may be null, and then null is passed in place of its serverValue.
                putNonBlankString("smsInputType", smsInputType?.serverValue)
                putNonBlankString("cardCVV", cardCVV)
                // Extra parameters are added as a nested string map only when the caller passes a
                // map.
                requestParams?.let { putStringMap("requestParams", it) }
            }
            // The target URL travels in the url slot, not in the body.
            tertiary = requestUrl
            if (withVersion) {
                // The "4.6" version is set only when withVersion is true. Otherwise the holder's
                // default version stays.
                secondary = "4.6"
            }
        }
        // The request is built only here, once the body, URL and version slots are all set.
        val request: HttpRequest2 = payloadHolder.buildRequest()

        // Both timeout arguments are 60000, and the untyped result is mapped through
        // ResponseMapper(10), then cast to the response type.
        return ComponentHolder.getComponent().httpClient
            .executeWithTimeouts<Any?>(request, 60000, 60000)
            .mapResult(ResponseMapper(10)) as AsyncOperation<TransferTransactionResponse>
    }
}
