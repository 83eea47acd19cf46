/*
 * Turns a keyed list of items into JSON through getState, with the integer type setting both the
 * item shape and the envelope. The init block settles the item shape once, and getState wraps the
 * stored items as groupId plus messages for type 0, or as id plus actions for any other type.
 */
package app.payload3

import app.json.JSObject
import app.json.StateHolder
import app.message3.Message2

class ActionGroup(val type: Int, val key: String, items: ArrayList<Any>) : StateHolder {
    val items: List<Any>

    override fun getState(): JSObject = when (type) {
            0 -> JSObject(null).apply {
                putNonBlankString("groupId", this@ActionGroup.key)
                // This cast holds because type 0 is not 1, so init has already turned each item
                // into a JSObject.
                putObjectArray("messages", ArrayList(items.map { it as JSObject }))
            }
            else -> JSObject(null).apply {
                putNonBlankString("id", this@ActionGroup.key)
                putList("actions", items)
            }
        }

    init {
        // Type 1 keeps the actions as given; any other type turns each message into a JSON object.
        val finalItems: List<Any> = when (type) {
            1 -> items
            else -> items.map { action ->
                val msg = action as Message2
                JSObject(null).apply {
                    putNonBlankString("id", msg.id)
                    // putLong takes the value first and the key second, the reverse of
                    // putNonBlankString.
                    putLong(msg.updated, "updated")
                    putLong(msg.created, "created")
                }
            }
        }
        this.items = finalItems
    }
}
