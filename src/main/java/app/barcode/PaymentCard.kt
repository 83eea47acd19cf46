/*
 * A card built by FACTORY from a JSObject whose keys differ from the field names: contentTitle,
 * contentSubtitle and icon feed title, subtitle and iconUrl. Only subtitle is optional.
 */
package app.barcode

import androidx.annotation.Keep

@Keep
class PaymentCard(
    val title: String,
    val subtitle: String?,
    val iconUrl: String,
    val launchUrl: String,
    val analyticsData: Map<*, *>
) {
    companion object {
        val FACTORY = ServiceFactory { jsObject ->
            PaymentCard(
                jsObject.requireString("contentTitle"),
                jsObject.nullableString("contentSubtitle"),
                jsObject.requireString("icon"),
                jsObject.requireString("launchUrl"),
                jsObject.requireStringMap("analytics")
            )
        }
    }
}
