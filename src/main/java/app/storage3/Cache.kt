/*
 * Cache entry holding an update time, JSON text and a mutable parcelable value.
 */
package app.storage3

import android.os.Parcelable
import app.json.JSObject
import app.json.StateHolder

data class Cache(
    val updateDate: Long,
    val jsObject: String?,
    var hotData: Parcelable?,
) : StateHolder {

    /**
     * hotData is left out, so the exported state holds only updateDate and jsObject.
     */
    override fun getState(): JSObject = JSObject(null as String?).apply {
            putLong(updateDate, "updateDate")
            putNonBlankString("jsObject", jsObject)
        }
}
