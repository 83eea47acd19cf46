/*
 * Holds a badge's title and optional style, and getState() writes both under the keys FACTORY
 * reads, so a badge can go from JSON to a Parcelable object and back.
 */
package app.barcode

import android.os.Parcelable
import app.json.JSObject
import app.json.StateHolder
import kotlinx.parcelize.Parcelize

@Parcelize
data class Badge(
    val title: String,
    val style: String?
) : Parcelable, StateHolder {

    override fun getState(): JSObject = JSObject().apply {
        putNonBlankString("title", title)
        // style is nullable and is handed to putNonBlankString unchanged.
        putNonBlankString("style", style)
    }

    companion object {

        /**
         * Only title is required, and style may be missing.
         */
        @JvmField
        val FACTORY = ServiceFactory { jsModel ->
            Badge(
                title = jsModel.requireString("title"),
                style = jsModel.nullableString("style")
            )
        }
    }

}
