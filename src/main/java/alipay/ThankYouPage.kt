/*
 * Serializable model made of a header, several required title, button and display-amount strings,
 * a list of pay details and receipt action data. It also holds optional analytic data, amount info
 * and footer logo, which default to an empty map or null. Its companion supplies the list and map
 * serializers for the collection elements.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package alipay

import alipay.model.Header
import alipay.model.PayDetail
import alipay.model.ReceiptActionData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.StringSerializer

@Serializable
data class ThankYouPage(
    val headerLabel: Header,
    val payCompleteTitle: String,
    val buttonTitle: String,
    val buttonUrl: String,
    val payDetails: List<PayDetail>,
    val receiptActionData: ReceiptActionData,
    val analyticData: Map<String, String>? = emptyMap(),
    val displayAmount: String,
    val displayAmountDescription: String,
    val displayAmountInfo: String? = null,
    val footerLogo: String? = null,
) {
    /**
     * The array's size and slot order must match the eleven constructor parameters. Slot 4
     * serializes the pay details list and slot 6 the string map, and the serializer reads those
     * slots by index.
     */
    companion object {
        // Serializers for the collection-typed elements, indexed by element position
        @JvmField
        val childSerializers: Array<KSerializer<*>?> = arrayOf(
            null, null, null, null, ArrayListSerializer(PayDetail.serializer()), null,
            MapSerializer(StringSerializer, StringSerializer), null, null, null, null
        )
    }
}
