/*
 * Holds three strings that getState writes into a JSObject and FACTORY reads back under the same
 * keys, so renaming a key on one side breaks the other.
 */
package app.barcode

import android.os.Parcelable
import androidx.annotation.Keep
import app.json.JSObject
import app.json.StateHolder
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
class ExternalLink(
    val title: String,
    val urlLabel: String,
    val launchUrl: String
) : Parcelable, StateHolder, Marker {

    override fun getState(): JSObject =
        JSObject(null as String?).apply {
            this.putNonBlankString("title", title)
            this.putNonBlankString("urlLabel", urlLabel)
            this.putNonBlankString("launchUrl", launchUrl)
        }

    companion object {
        /**
         * Each read passes an empty string as its default, matching the non-null String fields.
         */
        val FACTORY = ServiceFactory { jsObject ->
            ExternalLink(
                jsObject.getStringComplexNullable("title", ""),
                jsObject.getStringComplexNullable("urlLabel", ""),
                jsObject.getStringComplexNullable("launchUrl", "")
            )
        }
    }
}
