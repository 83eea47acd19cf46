@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.payment.accountinfo

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * The serializer of [InformerData] (a link cell offer's item): role 10 of the R8-merged
 * `providers.ProviderFactory`, split out so that InformerData does not name that class. The item's
 * subclasses are told apart by their serial names "banner" and "iconText".
 */
class InformerDataSerializerProvider : () -> Any? {
    override fun invoke(): Any? = SealedClassSerializer(
        "kz.garroro.mobile.opay.impl.data.dtos.paymentData.account.info.LinkCellOfferItemResponse",
        InformerData::class,
        arrayOf(Banner::class, IconText::class),
        arrayOf(Banner.serializer(), IconText.serializer()),
        emptyArray()
    )
}

/**
 * The serializer of [LinkCellData]: role 1 of the R8-merged `app.confirm.ResponseSerializer`, split out
 * so that LinkCellData does not name that class. A link cell is told apart by its "action" field
 * ("launchUrl" or "showOffer"); it is only read, never written.
 */
object LinkCellDataSerializer : KSerializer<LinkCellData> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("LinkCellResponse")

    override fun serialize(encoder: Encoder, value: LinkCellData) {
        throw SerializationException("Serialization not supported")
    }

    override fun deserialize(decoder: Decoder): LinkCellData {
        require(decoder is JsonDecoder)
        val jsonObject = decoder.decodeJsonElement().jsonObject
        val string = jsonObject["action"]?.jsonPrimitive?.content
        return when (string) {
            "launchUrl" -> decoder.json.decodeFromJsonElement(LinkCellUrl.serializer(), jsonObject)
            "showOffer" -> decoder.json.decodeFromJsonElement(LinkCellOffer.serializer(), jsonObject)
            else -> null
        } ?: throw SerializationException("Unknown type: $string")
    }
}

/**
 * The element serializers of [LinkCellOfferResponse] in descriptor order (header text, button text,
 * button URL, items), as the plugin would generate them; its hand-written serializer reads the items'
 * list serializer (index 3) from here.
 */
fun LinkCellOfferResponse.Companion.childSerializers(): Array<KSerializer<Any?>> = arrayOf(
    String.serializer(),
    String.serializer(),
    String.serializer(),
    ListSerializer(InformerData.Companion.serializer() as KSerializer<InformerData>),
) as Array<KSerializer<Any?>>

/** The plugin-generated serializers under the names their hand-written callers import. */
val InformerDataResponseSerializer: KSerializer<InformerDataResponse> get() = InformerDataResponse.serializer()
val BannerSerializer: KSerializer<Banner> get() = Banner.serializer()
val IconTextSerializer: KSerializer<IconText> get() = IconText.serializer()
val AccountInfoResponseSerializer: KSerializer<AccountInfoResponse> get() = AccountInfoResponse.serializer()
