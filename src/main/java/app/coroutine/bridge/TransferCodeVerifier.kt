/*
 * Sends a transfer-code verification. It builds a JSON primary payload from the transfer id, CVV
 * and optional request parameters, then sets the URL. It runs the request through the shared
 * HttpClient2 with 60000 for both timeouts, awaits the response and maps it into a
 * TransferTransactionResponse result.
 */
package app.coroutine.bridge

import actions.model.Result
import app.async.awaitResult
import app.di4.ComponentHolder
import app.holder2.PayloadHolder
import app.json.JSObject
import app.net.headers.HttpClient2
import net.jalvovia.HttpResponse2
import app.mapping5.DataFactory
import app.transfer.model3.TransferTransactionResponse

object TransferCodeVerifier {

    suspend fun verifyTransferCode(
        transferId: String,
        cardCVV: String?,
        url: String?,
        requestParams: HashMap<String, String>?,
        transferCategory: String?
    ): Result<TransferTransactionResponse> =
        PayloadHolder().apply {
            primary = JSObject(null as String?).apply {
                putNonBlankString("transferId", transferId)
                putNonBlankString("smsInputType", null)
                putNonBlankString("cardCVV", cardCVV)
                requestParams?.let {
                    putStringMap("requestParams", it)
                }
            }
            setUrl(url)
            // Any category other than exactly "own-accounts", including null, sets secondary to
            // "4.6".
            if (transferCategory != "own-accounts") secondary = "4.6"
        }
            .buildRequest()
            .let { (ComponentHolder.component.httpClient as HttpClient2).executeWithTimeouts<HttpResponse2>(it, 60000, 60000) }
            .awaitResult()
            .map(DataFactory(14)) as Result<TransferTransactionResponse>
}
