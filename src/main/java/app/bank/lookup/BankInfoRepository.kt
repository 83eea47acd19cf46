/*
 * Looks up a bank's name and icon for a bin by sending the bin and binRank to a caller-given URL
 * and turning the reply into SmpBankData. The request is built in a PayloadHolder, sent through
 * the shared HTTP client and logged. It is then decoded in order: a "data" object wins, an "error"
 * object is rethrown, and otherwise the status code picks the outcome. The whole body runs inside
 * runCatching, so callers get a Result holding either SmpBankData or the AsyncException.
 */
package app.bank.lookup

import actions.model.AsyncError
import app.di4.ComponentHolder
import app.holder2.PayloadHolder
import app.json.JSObject
import app.keys2.ParcelHelpers
import app.singleton.SingletonHolder
import kz.garroro.core_domain.models.async.AsyncException
import smp.data.SmpBankData

internal object BankInfoRepository {
    suspend fun fetchBankInfo(
        binRank: Int,
        bin: String,
        url: String
    ) = runCatching {
        val requestHolder = PayloadHolder()
        val data = JSObject(null as String?).apply {
            putNonBlankString(name = "bin", value = bin)
            putInt("binRank", binRank)
        }
        requestHolder.primary = data
        requestHolder.setUrl(url)
        val networkResponse = ComponentHolder.component
            .httpClient.executeSuspend(requestHolder.buildRequest())
        ParcelHelpers.wrapClassOf(SingletonHolder.INSTANCE).onValue("transfers response code: ${networkResponse.statusCode} body: ${networkResponse.body}")
        val responseBody = networkResponse.body
        if (responseBody.has("data")) {
            // A "data" key whose value is not an object counts as a parse failure, not as an empty
            // result.
            val content = responseBody.getJSObjectOpt("data") ?: throw AsyncException(
                error = AsyncError(code = "JSON_PARSE_ERROR")
            )
            SmpBankData(
                bankName = content.getString("bankName"),
                iconUrl = content.getString("iconUrl")
            )
        } else if (responseBody.has("error")) {
            // The server's own error object is decoded into AsyncError and takes precedence over
            // the HTTP status.
            throw AsyncException(error = responseBody.getObject("error", AsyncError.Companion))
        } else when (networkResponse.statusCode) {
            200 -> {
                val content = JSObject(null as String?)
                SmpBankData(
                    bankName = content.getString("bankName"),
                    iconUrl = content.getString("iconUrl")
                )
            }
            // Only reached when the body has neither "data" nor "error". For example, 401 maps to
            // AUTH_REQUIRED, while an unlisted code such as 404 falls to UNKNOWN_ERROR.
            401 -> throw AsyncException(
                error = AsyncError(code = "AUTH_REQUIRED")
            )
            408 -> throw AsyncException(
                error = AsyncError(code = "#TIMEOUT")
            )
            500 -> throw AsyncException(
                error = AsyncError(code = "#NETWORK_UNAVAILABLE")
            )
            else -> throw AsyncException(
                error = AsyncError(code = "UNKNOWN_ERROR")
            )
        }
    }
}
