package transfer

import app.deferred2.MappedResult
import app.di4.ComponentHolder
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType
import app.holder2.PayloadHolder
import app.island.IslandResolver
import app.analytics19.ResponseMapper
import app.json.JSObject
import app.net.headers.HttpClient2
import httpapi.HttpRequest2

/**
 * Stateless sender for transfer step requests. Each call builds one JSON body and returns the
 * mapped result.
 */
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
    ): MappedResult {
        val payloadHolder = PayloadHolder().apply {
            body = JSObject(null as String?).apply {
                // Optional fields go through putNonBlankString, so a null smsCode, smsInputType or
                // cardCVV is never written as a key.
                putNonBlankString("transferId", transferId)
                putNonBlankString("smsCode", smsCode)
                putNonBlankString("smsInputType", smsInputType?.value)
                putNonBlankString("cardCVV", cardCVV)
                requestParams?.let { putStringMap("requestParams", it) }
            }
            // The target URL travels in reqId, not in the body.
            reqId = requestUrl
            if (withVersion) {
                // The "4.6" marker is set only when withVersion is true. Otherwise authKey is left
                // unset.
                authKey = "4.6"
            }
        }
        val request: HttpRequest2 = payloadHolder.toRequest()

        // Both timeouts are 60000 ms, so one call can take up to a minute per phase before it
        // fails.
        return IslandResolver.resolveResult(
            (ComponentHolder.getComponent().client as HttpClient2)
                .executeWithTimeouts(request, 60000, 60000),
            ResponseMapper(10)
        )
    }
}
