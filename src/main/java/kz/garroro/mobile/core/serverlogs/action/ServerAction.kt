/*
 * Sends a batch of server events through pcmServer as an APP_LOG client message whose body holds
 * an events array.
 */
package kz.garroro.mobile.core.serverlogs.action

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.pcm.network.pcmServer
import kz.garroro.mobile.core.serverlogs.model.ServerEvent
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

internal object ServerAction {
    fun call(events: List<ServerEvent>): DeferredResult<Unit> {
        val req = Req(events)
        // With no pcmServer the call resolves at once with Unit and the events are never sent, so
        // the logger treats the batch as delivered.
        return pcmServer?.sendMessage(req, unitReader) ?: DeferredResult.resolved(Unit)
    }

    private class Req(val events: List<ServerEvent>) : ClientMessage {
        override val action: String get() {
            return "APP_LOG"
        }

        override fun toJSObject(): JSObject {
            return JSObject().apply {
                putObjectArray("events", events)
            }
        }
    }
}
