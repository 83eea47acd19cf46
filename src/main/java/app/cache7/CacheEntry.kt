/*
 * Holds a cache entry's update time, its stored JSON text and a parsed in-memory copy. Only the
 * first two go into its JSON state, so the parsed copy is never written out.
 */
package app.cache7

import app.json.JSObject
import app.json.StateHolder
import app.model11.ParcelableEntity

data class CacheEntry(
    val updateDate: Long,
    val jsObject: String?,
    var hotData: ParcelableEntity?,
) : StateHolder {
    override fun getState(): JSObject {
        val state = JSObject(null as String?)
        state.putLong(updateDate, "updateDate")
        state.putNonBlankString("jsObject", jsObject)
        return state
    }

    override fun toString(): String =
        "Cache(updateDate=$updateDate, jsObject=$jsObject, hotData=$hotData)"
}
