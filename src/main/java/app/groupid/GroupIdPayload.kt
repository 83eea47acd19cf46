/*
 * Holds a group id and an int kind; its JSObject state is built from groupId only and never
 * includes kind.
 */
package app.groupid

import app.json.JSObject
import app.json.StateHolder

class GroupIdPayload(
    val groupId: String,
    val kind: Int
) : StateHolder {

    override fun getState(): JSObject = JSObject().apply {
        putNonBlankString("groupId", groupId)
    }
}
