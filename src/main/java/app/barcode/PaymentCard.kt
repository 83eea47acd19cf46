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
        /**
         * Only "contentSubtitle" may be absent; the analytics object is flattened into a map for
         * the analyticsData field.
         */
        val FACTORY = ResponseMapper { jsObject ->
            PaymentCard(
                jsObject.getStringComplex("contentTitle"),
                jsObject.getNullableStringComplex("contentSubtitle"),
                jsObject.getStringComplex("icon"),
                jsObject.getStringComplex("launchUrl"),
                jsObject.getJSONObjectComplex("analytics").toMap()
            )
        }
    }
}
