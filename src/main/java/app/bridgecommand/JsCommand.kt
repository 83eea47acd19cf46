package app.bridgecommand

import app.analytics.event3.AnalyticsPayload
import app.bridge.JsResultDelegate
import app.common.ContextExtensions
import app.json.JSObject
import app.webview.jshandlers.JsData
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer

/**
 * One bridge call from a web page: its [jsData] (request id and JSON params) and the page side
 * [source] that gets the answer. As with app.webview.jshandlers.JsHandler, a command answers with
 * one of resolve/reject, or, where it says so, sends nothing; with no [source] every answer is a
 * silent no-op.
 */
abstract class JsCommand(
    val source: JsResultDelegate?,
    val jsData: JsData?
) {

    abstract fun execute()

    /** Runs [block] over the call's params; on failure logs it, rejects the call and gives null. */
    fun parseParams(block: JsCommand.() -> Any?): Any? {
        return try {
            block()
        } catch (ex: Exception) {
            ContextExtensions.logger(this).onError(
                Exception("Exception {${ex.message}} was thrown on web page. Failed to parse JS object", ex)
            )
            reject("state" to "FAILED", "exception" to ex.message)
            null
        }
    }

    /**
     * The call's JSON params read as [type]; null when the call has none. An analytics payload is
     * read by its keys as the program's other readers of it do (missing events or params give
     * empty ones).
     */
    fun <T> decode(type: Class<T>): T? {
        val json = jsData?.jsonParams
        if (json.isNullOrEmpty()) return null
        return gson.fromJson(json, type)
    }

    fun resolve() {
        source?.sendResult("SUCCESS", jsData?.requestId, emptyMap())
    }

    fun resolveWith(vararg params: Pair<String, String?>) {
        source?.sendResult("SUCCESS", jsData?.requestId, mapOf(*params))
    }

    fun reject(vararg params: Pair<String, String?>) {
        source?.sendResult("FAILED", jsData?.requestId, mapOf(*params))
    }

    fun rejectDefault() {
        source?.sendResult("FAILED", jsData?.requestId, emptyMap())
    }

    private companion object {
        val gson: Gson = GsonBuilder()
            .registerTypeAdapter(AnalyticsPayload::class.java, JsonDeserializer { json, _, _ ->
                val params = JSObject(json.toString())
                AnalyticsPayload(
                    params.getStringOpt("successCallback"),
                    params.getStringOpt("cancelCallback"),
                    params.getStringArrayOpt("analyticsEvents") ?: ArrayList(),
                    params.getStringMapSafe("analyticsParams") ?: LinkedHashMap()
                )
            })
            .create()
    }
}
