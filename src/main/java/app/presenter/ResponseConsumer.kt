package app.presenter

import net.jalvovia.HttpResponse2

/**
 * The debug line the API clients log (through their logger's runSafely) for a response that
 * arrived, built only when the line is logged. [kind] names the call: in app.presenter.ApiClient
 * 0 postJson, 1 postMultipart, 2 getParsed, 3 postJsonToUrl, 4 getWithHeaders; in
 * app.network.api.ApiClient 5 requestAndParse, 6 fetchWithHeaders.
 */
class ResponseConsumer(
    private val response: HttpResponse2,
    private val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        val call = when (kind) {
            0 -> "postJson"
            1 -> "postMultipart"
            2 -> "getParsed"
            3 -> "postJsonToUrl"
            4 -> "getWithHeaders"
            5 -> "requestAndParse"
            else -> "fetchWithHeaders"
        }
        return "$call -> ${response.statusCode}${if (response.fromCache) " (cache)" else ""}: ${response.body}"
    }
}

/** The name app.presenter.ApiClient gives the same response line. */
typealias Address = ResponseConsumer
