/*
 * Sends one request that removes messages across several groups, each described by a DeleteGroup
 * and serialized into an object array under "groups". Unlike the mute actions, the reply is not
 * parsed: READER returns the raw JSObject to the caller.
 */
package kz.garroro.mobile.modules.messenger.repos.groups.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.messenger.repos.groups.model.DeleteGroup
import kz.garroro.mobile.utils.json.JSObject

/**
 * Удаление сообщений в лс и группах
 */
internal object RemoveMessagesAction {

    fun call(delGrps: List<DeleteGroup>): DeferredResult<JSObject> =
        server.sendMessage(
            DeleteMessagesRequest(delGrps),
            READER
        )

    private data class DeleteMessagesRequest(
        val groups: List<DeleteGroup>
    ) : ClientMessage {

        override val action = "PUSH_REMOVE_MSGS_V2"

        override fun toJSObject(): JSObject =
            JSObject().putObjectArray("groups", groups)
    }

    /**
     * Identity reader: the reply object is passed through unchanged.
     */
    val READER = { json: JSObject ->
        json
    }
}
