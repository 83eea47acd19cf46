/*
 * Holds one fragment's socket event state, namely whether subscription is on, the buffer limit,
 * and the buffer of messages held back while the fragment is not resumed. sendEventsToPage turns
 * each response into a JSObject with eventName, data, error and reqId, then formats the list into
 * a string resource and shows it as a toast. Any exception raised along the way is logged instead
 * of thrown.
 */
package app.webview.permissions

import app.model4.FlowConfiguration
import app.coroutines4.UnitHolder
import app.json.JSObject
import app.socket.SocketResponse
import app.model4.WebsocketConfig as WebSocketOptions
import app.websocket.WebSocketApiImpl
import transfers.ui.ActionRunner
import web.miniapp.DravoLixFragment3

internal class SocketEventQueue(
    val fragment: DravoLixFragment3,
    val config: FlowConfiguration?
) {
    val logger = lazy { UnitHolder.getUnit().errorLogger }
    val eventsEnabled: Boolean = config?.websocket?.subscriptionEnabled ?: false
    /**
     * The limit comes from the flow config, then from the websocket API's own options, then falls
     * back to 3, so with neither configured the buffer holds three messages.
     */
    val maxEvents: Int = config?.websocket?.maxStackCount
        ?: ((UnitHolder.getUnit().websocketApi.invoke() as WebSocketApiImpl?)
            ?.options?.websocketOptions as WebSocketOptions?)?.maxStackCount
        ?: 3
    val events: ArrayList<SocketResponse> by lazy { ArrayList<SocketResponse>() }
    val lazyNotifier = lazy(ActionRunner(this, 24))

    fun sendEventsToPage(events: List<SocketResponse>) {
        try {
            val messagesJsonArray = events.map { response: SocketResponse ->
                JSObject(null as String?).apply {
                    putNonBlankString(
                        "eventName",
                        response.event
                    )
                    putJSObject(response.data, "data")
                    putJSObject(response.error, "error")
                    putNonBlankString("reqId", response.requestId)
                }
            }
            val formattedArray = fragment.getString(
                2131953349,
                messagesJsonArray
            )
            fragment.showToast(formattedArray)
        } catch (e: Exception) {
            logger.value.onError(e)
        }
    }
}
