/*
 * Base for web-bridge handlers. Subclasses implement execute and answer the page through the
 * succeed, fail and cancel helpers. Each helper sends a status string and jsData's returnCallback
 * to jsResultDelegate. safeParse wraps parsing so that an exception becomes a logged error plus a
 * FAILED reply.
 */
package app.webview.jshandlers

import app.bridge2.JSData
import app.common.ContextExtensions
import app.json.JSObject
import bridge.JsHost

abstract class JsHandler(
    var jsResultDelegate: JsHost?,
    var jsData: JSData?
) {
    abstract fun execute()

    /** Runs [action]; on failure logs the error, reports it to the page and returns null. */
    fun safeParse(action: () -> Any?): Any? {
        // Only Exception is caught, so Errors still propagate. A null result can come from a
        // failure or from an action that returned null, and callers that check for null stop in
        // both cases.
        return try {
            action()
        } catch (ex: Exception) {
            ContextExtensions.logger(this).onError(
                Exception("Exception {${ex.message}} was thrown on web page. Failed to parse JS object", ex)
            )
            failWithParams("state" to "FAILED", "exception" to ex.message)
            null
        }
    }

    /** [safeParse] typed by its caller (JsBridgeAction's request parse, the bridge actions ActionRunner runs). */
    @Suppress("UNCHECKED_CAST")
    fun <T> runSafely(action: () -> T): T? = safeParse(action) as T?

    fun succeed() {
        // While jsResultDelegate is null every reply does nothing; a null jsData sends a null
        // callback.
        jsResultDelegate?.sendResult(null, "SUCCESS", jsData?.returnCallback)
    }

    fun succeedWithParams(vararg params: Pair<String, Any?>) {
        jsResultDelegate?.sendResultWithParams("SUCCESS", jsData?.returnCallback, *params)
    }

    fun succeedWithResult(jsObject: JSObject) {
        jsResultDelegate?.sendResult(jsObject, "SUCCESS", jsData?.returnCallback)
    }

    fun fail() {
        jsResultDelegate?.sendResult(null, "FAILED", jsData?.returnCallback)
    }

    fun failWithParams(vararg params: Pair<String, Any?>) {
        jsResultDelegate?.sendResultWithParams("FAILED", jsData?.returnCallback, *params)
    }

    fun failWithResult(jsObject: JSObject) {
        jsResultDelegate?.sendResult(jsObject, "FAILED", jsData?.returnCallback)
    }

    fun cancel() {
        jsResultDelegate?.sendResult(null, "CANCELLED", jsData?.returnCallback)
    }

    fun cancelWithResult(jsObject: JSObject) {
        jsResultDelegate?.sendResult(jsObject, "CANCELLED", jsData?.returnCallback)
    }
}
