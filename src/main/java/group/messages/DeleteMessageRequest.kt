/*
 * Builds the JSObject state for a group message deletion, holding the group id and the message
 * objects.
 */
package group.messages

import app.json.JSObject
import app.json.StateHolder

data class DeleteMessageRequest(
    val groupId: String,
    val messages: ArrayList<JSObject>
) : StateHolder {
    override fun getState(): JSObject = JSObject(null as String?).apply {
        putNonBlankString("groupId", groupId)
        putObjectArray("messages", messages)
    }
}
