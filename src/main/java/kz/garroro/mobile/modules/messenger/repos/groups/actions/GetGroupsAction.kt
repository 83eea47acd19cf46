/*
 * Sends one server request that carries the messenger version, and turns the reply into a list of
 * groups. call passes the shared request object and the response reader to server.sendMessage,
 * which returns a DeferredResult rather than the value itself.
 */
package kz.garroro.mobile.modules.messenger.repos.groups.actions

import kz.garroro.mobile.core.app.meta
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.messenger.repos.groups.model.Group
import kz.garroro.mobile.utils.json.JSObject

/**
 * Запрос информации о лс
 */
internal object GetGroupsAction {

    fun call(): DeferredResult<GetGroupsResponse> =
        server.sendMessage(
            GetGroupsRequest,
            GetGroupsResponse.READER
        )


    private object GetGroupsRequest : ClientMessage {

        override val action: String = "PUSH_GET_GRPS_V2"

        // The version is read from meta each time the request is serialized, not once when the
        // object is created.
        override fun toJSObject(): JSObject = JSObject().apply {
            putString("messengerVersion", meta.messengerVersion.toString())
        }
    }

    data class GetGroupsResponse(
        val groups: List<Group>
    ) {
        companion object {
            /**
             * Parses each element of the reply's "groups" array with Group.READER into the
             * response's list.
             */
            val READER = { json: JSObject ->
                GetGroupsResponse(
                    json.getSafeObjectArrayOpt("groups", Group.READER)
                )
            }
        }
    }
}
