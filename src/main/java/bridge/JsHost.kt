package bridge

import app.json.JSObject

/**
 * The page side of a JS bridge call, implemented by the web page fragments: answers the page's
 * callback with a state ("SUCCESS", "FAILED", "CANCELLED") and, optionally, data; keeps the
 * results of earlier calls by function name; names the mini app the page belongs to.
 *
 * The first five members are the ones the web fragments implement. The JS handlers reach the same
 * calls under their own names (the defaults below).
 */
interface JsHost {

    /** Calls the page's function [callbackName] with [state] and [data]; nothing when [callbackName] is null. */
    fun invokeJsCallback(data: JSObject?, state: String, callbackName: String?)

    /** As [invokeJsCallback], with the data given as name/value pairs (null values left out). */
    fun sendParamsToJs(state: String, callbackName: String?, vararg params: Pair<String, String?>)

    /** The result stored under [functionName], or null when none was stored. */
    fun getJsResult(functionName: String): JSObject?

    /** Stores [jsObject] as the result of [functionName]. */
    fun putJsResult(jsObject: JSObject, functionName: String)

    /** The mini app the page belongs to, or null when the page is none. */
    fun getMiniAppName(): String?

    fun sendResult(data: JSObject?, state: String, callId: String?) = invokeJsCallback(data, state, callId)

    fun deliverResult(data: JSObject?, state: String, callId: String?) = invokeJsCallback(data, state, callId)

    fun dispatchJsCallback(data: JSObject?, state: String, callId: String?) = invokeJsCallback(data, state, callId)

    fun evaluateJs(data: JSObject?, state: String, callId: String?) = invokeJsCallback(data, state, callId)

    fun sendResultWithParams(state: String, callId: String?, vararg params: Pair<String, Any?>) =
        sendParamsToJs(state, callId, *Array(params.size) { params[it].first to params[it].second?.toString() })

    fun getResult(functionName: String): JSObject? = getJsResult(functionName)

    fun handlerName(): String? = getMiniAppName()
}
