/*
 * Cache record pairing an update time and a JSON string with an in-memory Parcelable; getState
 * serialises only the first two, leaving hotData out.
 */
package app.cache8

import android.os.Parcelable
import app.json.JSObject
import app.json.StateHolder

data class ParcelableCacheEntry(
    val updateDate: Long,
    val jsObject: String?,
    var hotData: Parcelable?,
) : StateHolder {
    override fun getState(): JSObject = JSObject(null as String?).apply {
            putLong(updateDate, "updateDate")
            putNonBlankString("jsObject", jsObject)
        }

    override fun toString(): String = "Cache(updateDate=$updateDate, jsObject=$jsObject, hotData=$hotData)"
}
