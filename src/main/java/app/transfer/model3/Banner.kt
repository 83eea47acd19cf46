/*
 * Parcelable banner data with a title, optional style and analytics pairs, built from a JSObject.
 */
package app.transfer.model3

import android.os.Parcelable
import app.json.JSObject
import kotlinx.parcelize.Parcelize

@Parcelize
data class Banner(val title: String,
                           val style: String?,
                           val analyticsData: Map<String, String>) : Parcelable {
    companion object {
        /**
         * Because of erasure, this cast checks only that the value is a one-argument function, not
         * that it returns a Banner.
         */
        @Suppress("UNCHECKED_CAST")
        val factory = ModelFactory(2) as (JSObject) -> Banner
    }
}
