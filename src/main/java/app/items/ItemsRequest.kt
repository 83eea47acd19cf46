/*
 * Wraps a list of items as a state holder whose state is a JSObject with a single items key;
 * FACTORY links the type to its mapper entry.
 */
package app.items

import app.backdrop.ComponentMapper
import app.json.JSObject
import app.json.StateHolder

class ItemsRequest(
    val items: List<Any?>,
) : StateHolder {
    override fun getState(): JSObject {
        return JSObject(null as String?).apply {
            put("items", items)
        }
    }

    companion object {
        @JvmField
        val FACTORY = ComponentMapper.ITEMS_REQUEST
    }
}
