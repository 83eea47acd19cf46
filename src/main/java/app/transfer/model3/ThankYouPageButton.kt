/*
 * Parcelable button with a nullable label and URL, created from a JSObject by the companion
 * factory.
 */
package app.transfer.model3

import android.os.Parcelable
import app.json.JSObject
import kotlinx.parcelize.Parcelize

@Parcelize
data class ThankYouPageButton(val label: String?, val url: String?) : Parcelable {
    companion object {
        @Suppress("UNCHECKED_CAST")
        val factory = ModelFactory(28) as (JSObject) -> ThankYouPageButton
    }
}
