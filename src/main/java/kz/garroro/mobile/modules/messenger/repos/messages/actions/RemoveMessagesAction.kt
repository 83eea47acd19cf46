/*
 * Sends a PUSH_REMOVE_MSGS_V2 request carrying a list of DeleteGroup entries and returns the
 * server reply as a DeferredResult.
 */
package kz.garroro.mobile.modules.messenger.repos.messages.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.messenger.repos.groups.model.DeleteGroup
import kz.garroro.mobile.utils.json.JSObject

object RemoveMessagesAction {

    /**
     * An identity reader, so the reply JSObject reaches callers unparsed.
     */
    val READER = { it: JSObject -> it }

    /**
     * Callers must extract any fields from the returned JSObject themselves.
     */
    fun call(delGrps: List<DeleteGroup>): DeferredResult<JSObject> =
        server.sendMessage(DeleteMessagesRequest(delGrps), READER)

    private data class DeleteMessagesRequest(
        val groups: List<DeleteGroup>,
    ) : ClientMessage {

        override val action = "PUSH_REMOVE_MSGS_V2"

        // The DeleteGroup list is written under the key groups.
        override fun toJSObject() = JSObject()
            .putObjectArray("groups", groups)

    }

}
