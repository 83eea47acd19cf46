package app.chat.messages

import app.json.JSObject
import app.json.StateHolder
import app.message3.Direction

/**
 * Body of the chat "Get Message Segment" call: count messages of the group in the given
 * direction from the anchor message, within [from, to].
 */
class MessageSegmentRequest(
    val groupId: String,
    val count: Int,
    val direction: Direction,
    val anchorMessageId: String,
    val from: Long,
    val to: Long
) : StateHolder {
    override fun getState(): JSObject = JSObject(null as String?).apply {
        putNonBlankString("groupId", groupId)
        putInt(count, "count")
        putNonBlankString("direction", direction.key)
        putNonBlankString("anchorMessageId", anchorMessageId)
        putLong(from, "from")
        putLong(to, "to")
    }
}
