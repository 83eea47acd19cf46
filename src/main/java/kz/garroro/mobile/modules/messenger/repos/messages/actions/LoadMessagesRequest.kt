package kz.garroro.mobile.modules.messenger.repos.messages.actions

import app.json.JSObject
import app.json.StateHolder

/**
 * Body of the chat REST "Load Messages" call (app.chat.data.ChatRemoteRepository.loadMessages):
 * [count] messages of the group from [offset] (a message id), within [from, to]. A null offset,
 * from and to ask for the newest messages, so nulls are left out of the body.
 */
class LoadMessagesRequest(
    val groupId: String,
    val count: Int,
    val offset: String?,
    val from: Long?,
    val to: Long?
) : StateHolder {
    override fun getState(): JSObject = JSObject(null as String?).apply {
        putNonBlankString("groupId", groupId)
        putInt(count, "count")
        putNonBlankString("offset", offset)
        putLong(from, "from")
        putLong(to, "to")
    }
}
