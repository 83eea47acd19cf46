/*
 * Describes a request to delete a group or its messages, and turns it into a JSObject for the
 * server.
 */
package kz.garroro.mobile.modules.messenger.repos.groups.model

import kz.garroro.mobile.modules.messenger.repos.messages.model.DeleteMessage
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class DeleteGroup(
        val groupId: String,
        val updated: Long?,
        val action: DeleteActionType,
        val messages: List<DeleteMessage>?
) : JSConvertible {

    override fun toJSObject(): JSObject = JSObject().apply {
        putString("groupId", groupId)
        putLong("updated", updated)
        // Sends serverValue rather than the enum name, so REMOVE_GROUP is written as
        // "remove-group".
        putString("action", action.serverValue)
        putObjectArray("messages", messages)
    }
}
