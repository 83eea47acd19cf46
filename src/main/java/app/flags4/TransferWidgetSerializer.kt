/*
 * Decodes ExtraDataBase widgets from JSON by reading each object's "type" string and handing the
 * element to the matching widget serializer. A missing or unlisted type goes to FallbackSerializer
 * instead of failing. One shared INSTANCE backs the ExtraDataBaseSerializer object, which can be
 * named in @Serializable(with = ...).
 */
package app.flags4

import app.model.widgets.FallbackSerializer
import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

@Suppress("UNCHECKED_CAST")
internal class TransferWidgetSerializer(kc: KClass<ExtraDataBase>) : JsonContentPolymorphicSerializer<ExtraDataBase>(kc) {
    // Chooses the widget serializer by the "type" field of the JSON object.
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<ExtraDataBase> = when (element.jsonObject["type"]?.jsonPrimitive?.content) {
        "transferInfo" -> TransferInfoDataInternationalTransfers.serializer()
        "button" -> TransferWidgetButtonDataInternationalTransfers.serializer()
        "pcm" -> PcmWidgetData.serializer()
        "subscription" -> TransferSubscriptionDataInternationalTransfers.serializer()
        "receipt" -> TransferReceiptDataInternationalTransfers.serializer()
        "transferStatus" -> TransferStatusInfoDataInternationalTransfers.serializer()
        else -> FallbackSerializer(1) as DeserializationStrategy<ExtraDataBase>
    }

    companion object {
        /**
         * Built once for ExtraDataBase and reused by the delegating object below.
         */
        val INSTANCE = TransferWidgetSerializer(ExtraDataBase::class)
    }
}

/** [TransferWidgetSerializer] as an object, for `@Serializable(with = ...)` on properties typed ExtraDataBase. */
internal object ExtraDataBaseSerializer : KSerializer<ExtraDataBase> by TransferWidgetSerializer.INSTANCE
