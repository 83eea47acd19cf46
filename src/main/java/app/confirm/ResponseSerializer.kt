/*
 * Deserializes JSON into one of two response families, chosen by the constructor's type code. Code
 * 0 reads the "type" field and picks one of five confirm classes, and any other code reads the
 * "action" field and picks one of two link cell classes. The object is decoded once as a JSON
 * element, then decoded again with the matched class's serializer under the same Json instance.
 * Encoding always throws.
 */
package app.confirm

import app.payment.accountinfo.LinkCellOffer
import app.payment.accountinfo.LinkCellUrl
import confirm.Close
import confirm.Complete
import confirm.LaunchUrl
import confirm.OtpCheck
import confirm.ThankYouPage
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Single serializer for two sealed response types, selected by [type]:
 * 0 for confirm responses, any other value for link cell responses.
 * Serialization is not supported.
 * Deserialization dispatches on the JSON "type"/"action" discriminator field.
 */
class ResponseSerializer(private val type: Int) : KSerializer<Any> {

    /**
     * A new descriptor is built on every access, and the two differ only in their serial name.
     */
    override val descriptor: SerialDescriptor
        get() = when (type) {
            0 -> buildClassSerialDescriptor("ConfirmResponse")
            else -> buildClassSerialDescriptor("LinkCellResponse")
        }

    override fun serialize(encoder: Encoder, value: Any) {
        throw SerializationException("Serialization not supported")
    }

    override fun deserialize(decoder: Decoder): Any {
        when (type) {
            0 -> {
                // Only a JSON decoder works here, because the discriminator must be read from the
                // element tree before a serializer is chosen; any other decoder fails this
                // require.
                require(decoder is JsonDecoder)
                val jsonObject = decoder.decodeJsonElement().jsonObject
                val string = jsonObject["type"]?.jsonPrimitive?.content
                // A missing field gives null and falls to the else branch, so a missing value
                // throws "Unknown type: null" and an unrecognized value throws with that value.
                return when (string) {
                    "launch" -> decoder.json.decodeFromJsonElement(LaunchUrl.serializer(), jsonObject)
                    "otpCheck" -> decoder.json.decodeFromJsonElement(OtpCheck.serializer(), jsonObject)
                    "thankYouPage" -> decoder.json.decodeFromJsonElement(ThankYouPage.serializer(), jsonObject)
                    "complete" -> decoder.json.decodeFromJsonElement(Complete.serializer(), jsonObject)
                    "close" -> decoder.json.decodeFromJsonElement(Close.serializer(), jsonObject)
                    else -> null
                } ?: throw SerializationException("Unknown type: $string")
            }

            else -> {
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
    }
}
