/*
 * Data read and written by TypExtResponseSerializer; all ten properties are nullable and default
 * to null, so any of them may be absent.
 */
package confirm

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import typ.responses.TypHeaderResponse
import typ.responses.TypPayDetailResponse
import typ.responses.TypReceiptActionDataResponse

@Serializable(with = TypExtResponseSerializer::class)
internal data class TypExtResponse(
    val headerLabel: TypHeaderResponse? = null,
    val payCompleteTitle: String? = null,
    val buttonTitle: String? = null,
    val buttonUrl: String? = null,
    val payDetails: List<TypPayDetailResponse>? = null,
    val receiptActionData: TypReceiptActionDataResponse? = null,
    val displayAmount: String? = null,
    val displayAmountDescription: String? = null,
    val footerLogo: String? = null,
    val displayAmountInfo: String? = null
) {
    companion object {
        /**
         * Slots follow the descriptor's ten element indices; only slot 4 holds a serializer, the
         * list of TypPayDetailResponse, which the serializer reads by index and wraps as nullable.
         */
        val childSerializers: Array<KSerializer<*>?> = arrayOf(null, null, null, null, ListSerializer(TypPayDetailResponse.serializer()), null, null, null, null, null)
    }
}
