package app.bridge

/**
 * The page side of a bridge call (app.bridgecommand.JsCommand): takes the answer to the request
 * [requestId] — a state ("SUCCESS" or "FAILED") and name/value params — back to the page.
 */
interface JsResultDelegate {

    fun sendResult(state: String, requestId: String?, params: Map<String, String?>)
}
