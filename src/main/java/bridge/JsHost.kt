package bridge

import app.json.JSObject

/**
 * The page side of a JS bridge call: answers the page's callback with a state ("SUCCESS",
 * "FAILED", "CANCELLED") and, optionally, data. The web fragments implement the two first
 * members; the JS handlers answer through [sendResult] and [sendResultWithParams], which are the
 * same calls.
 */
interface JsHost {

    /** Calls the page's function [callId] with [state] and [data]; nothing when [callId] is null. */
    fun dispatchJsCallback(data: JSObject?, state: String, callId: String?)

    /** As [dispatchJsCallback], with the data given as name/value pairs (null values left out). */
    fun callJsFunction(state: String, callId: String?, params: Array<out Pair<String, String?>>)

    fun sendResult(data: JSObject?, state: String, callId: String?) = dispatchJsCallback(data, state, callId)

    fun sendResultWithParams(state: String, callId: String?, vararg params: Pair<String, Any?>) =
        callJsFunction(state, callId, Array(params.size) { params[it].first to params[it].second?.toString() })
}
