/*
 * Parcelable button with an optional title, description and launch URL, plus a shared factory that
 * builds one from a JSObject.
 */
package transfer.bill.models

import android.os.Parcelable
import app.json.JSObject
import app.payment.util2.JsonModelParser
import kotlinx.parcelize.Parcelize

@Parcelize
public data class Button(val title: String?, val description: String?, val launchUrl: String?) : Parcelable {

    companion object {
        /**
         * Exposed as a static Java field. The cast to the function type is unchecked, so a wrong
         * result type only shows up where the value is used.
         */
        @JvmField()
        @Suppress("UNCHECKED_CAST")
        val FACTORY: (JSObject) -> Button = JsonModelParser(6) as (JSObject) -> Button
    }
}
