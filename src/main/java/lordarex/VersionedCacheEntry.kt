/*
 * Serializes cached data with its hash and update date into a JSON object under the keys data,
 * hash and updateDate.
 */
package lordarex

import app.json.JSObject
import app.json.StateHolder

class VersionedCacheEntry(
    val data: StateHolder,
    val hash: String?,
    val updateDate: Long
) : StateHolder {

    override fun getState(): JSObject =
        JSObject(null as String?).apply {
            putModel("data", data)
            putNonBlankString("hash", hash)
            putLong(updateDate, "updateDate")
        }
}
