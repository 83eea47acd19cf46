/*
 * Chooses, for each JSON object of the ReceiptDataBase hierarchy, which concrete serializer
 * decodes it, before any decoding starts; the companion holds one shared instance for callers to
 * reuse.
 */
package domestic.transfer.model

import app.model.widgets.FallbackSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

// Picks the concrete serializer from the "type" field of the JSON object
class PolymorphicTypeSerializer : JsonContentPolymorphicSerializer<ReceiptDataBase>(ReceiptDataBase::class) {
    /**
     * Matching is exact and case-sensitive; a missing type key gives null and reaches the
     * fallback, while a type holding an object or array makes jsonPrimitive throw.
     */
    override fun selectDeserializer(element: JsonElement): KSerializer<out ReceiptDataBase> =
        when (element.jsonObject["type"]?.jsonPrimitive?.content) {
            "transferInfo" -> TransferInfoModel.serializer()
            "button" -> TransferWidgetButtonModel.serializer()
            "pcm" -> PcmData.Companion.serializer() as KSerializer<out ReceiptDataBase>
            "subscription" -> TransferSubscriptionModel.serializer()
            "receipt" -> TransferReceiptModel.serializer()
            "transferStatus" -> TransferStatusInfoModel.serializer()
            else -> FallbackSerializer(2) as KSerializer<out ReceiptDataBase>
        }

    companion object {
        val instance = PolymorphicTypeSerializer()
    }
}
