/*
 * Chooses a WidgetData deserializer by reading the JSON object's "type" string. Six known values
 * map to their own serializers, and any other value or a missing key maps to
 * WidgetFallbackSerializer.
 */
package app.model.widgets

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object TransferDataPolymorphicSerializer : JsonContentPolymorphicSerializer<WidgetData>(WidgetData::class) {
    @Suppress("UNCHECKED_CAST")
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<WidgetData> {
        // jsonObject throws when the element is not a JSON object, and jsonPrimitive throws when
        // "type" is an object or array. A JSON null type gives the content "null", which goes to
        // the fallback.
        val type = element.jsonObject["type"]?.jsonPrimitive?.content
        return when (type) {
            "transferInfo" -> TransferInfoData.serializer()
            "button" -> TransferWidgetButtonData.serializer()
            "pcm" -> PcmSerializer
            "subscription" -> TransferSubscriptionData.serializer()
            "receipt" -> TransferReceiptData.serializer()
            "transferStatus" -> TransferStatusInfoData.serializer()
            else -> WidgetFallbackSerializer
        }
    }
}
