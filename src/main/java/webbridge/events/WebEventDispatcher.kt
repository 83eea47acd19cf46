/*
 * Delivers socket responses to the page in an entrance web fragment. It turns each response into a
 * JS object, formats the list into a script string resource, and evaluates that script on the
 * fragment's actor. Settings and the error handler are resolved lazily from Koin through the
 * fragment on first use. The pending list is filled by SocketResponseListener while the fragment
 * is not resumed.
 */
package webbridge.events

import app.entrance.web.EntranceSpaWebFragment
import app.json.JSObject
import app.socket.SocketResponse
import kz.garroro.mobile.R
import org.koin.android.ext.android.get
import org.koin.core.qualifier.named

class WebEventDispatcher(val fragment: EntranceSpaWebFragment) {
    val errorHandler: CommonErrorHandler by lazy { fragment.get<CommonErrorHandler>() }
    val sessionId: String by lazy { fragment.get<String>(named("sessionId")) }
    val clientId: String by lazy { fragment.get<String>(named("clientId")) }
    val timeoutMs: Long by lazy { fragment.get<Long>(named("sslCertificateTimeoutMs")) }
    val maxPendingEvents: Int by lazy { fragment.get<Int>(named("maxPendingEvents")) }
    /**
     * Created empty on first access and mutated directly by SocketResponseListener.
     */
    val pendingEvents: ArrayList<SocketResponse> by lazy { ArrayList<SocketResponse>() }
    val retryCount: Int by lazy { fragment.get<Int>(named("retryCount")) }


    fun dispatchEvents(events: List<SocketResponse>) {
        // Only building and posting the script are guarded. A failure inside the posted task
        // happens later and is not caught here.
        try {
            dispatchEventJs(events, fragment)
        } catch (e: Exception) {
            errorHandler.onError(e)
        }
    }

    private fun dispatchEventJs(
        events: List<SocketResponse>,
        webFragment: EntranceSpaWebFragment
    ) {
        val eventsString = events.map {
            JSObject(null as String?).apply {
                putNonBlankString("eventName", it.event)
                putJSObject(it.data, "data")
                putJSObject(it.error, "error")
                putNonBlankString("reqId", it.requestId)
            }
        }
        // The list is formatted through its toString, placing bracketed, comma-separated elements
        // into the resource's placeholder.
        val function = webFragment.getString(R.string.onEventsJsFunction, eventsString)
        // Evaluation is posted instead of run inline; if webPageView is null when the task runs,
        // the script is skipped.
        webFragment.actor.postTask {
            webFragment.webPageView?.evaluateJs(function)
        }
    }
}
