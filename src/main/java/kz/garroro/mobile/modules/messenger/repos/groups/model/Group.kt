/*
 * Holds one chat group from the server and builds it from a JSObject, reading the last message
 * through Message.READER.
 */
package kz.garroro.mobile.modules.messenger.repos.groups.model

import kz.garroro.mobile.modules.messenger.repos.messages.model.Message
import kz.garroro.mobile.utils.json.JSObject

data class Group(
        val id: String,
        val name: String,
        val updated: Long,
        val muted: Boolean,
        val lastMessage: Message,
        val style: GroupStyle
) {

    companion object {
        val READER: (JSObject) -> Group = {
            Group(
                    id = it.getString("id"),
                    name = it.getString("name"),
                    updated = it.getLong("updated"),
                    muted = it.getBooleanOpt("muted") ?: false,
                    lastMessage = it.getObject("lastMessage", Message.READER),
                    style = it.getObjectOpt("style", GroupStyle.READER) ?: GroupStyle.default()
            )
        }
    }
}
