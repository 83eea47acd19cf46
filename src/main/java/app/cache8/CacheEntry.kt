/*
 * Immutable cache record holding a hash, an update time and a data string, which getState turns
 * into a JSObject for writing to disk.
 */
package app.cache8

import app.json.JSObject
import app.json.StateHolder

data class CacheEntry(
    val hash: String?,
    val updateDate: Long,
    val data: String?
) : StateHolder {
    override fun getState(): JSObject = JSObject(null as String?).apply {
            putNonBlankString("hash", hash)
            putLong(updateDate, "updateDate")
            putNonBlankString("data", data)
        }

    override fun toString(): String = "Cache(hash=$hash, updateDate=$updateDate, data=$data)"
}
