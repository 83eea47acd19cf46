/*
 * Parcelable card pattern holding a name, a regex kept as an uncompiled string and an optional
 * icon URL, built from a JSObject.
 */
package app.transfer.model3

import android.os.Parcelable
import app.json.JSObject
import kotlinx.parcelize.Parcelize

@Parcelize
data class CardPattern(val name: String, val regex: String, val iconUrl: String?) : Parcelable {
    companion object {
        @Suppress("UNCHECKED_CAST")
        val factory = ModelFactory(5) as (JSObject) -> CardPattern
    }
}
