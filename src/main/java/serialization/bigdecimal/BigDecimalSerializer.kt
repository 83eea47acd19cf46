/*
 * Serializes BigDecimal as a string, so the full value survives encoding. It writes plain notation
 * and reads from both JSON and other decoders.
 */
package serialization.bigdecimal

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonPrimitive
import java.math.BigDecimal

object BigDecimalSerializer : KSerializer<BigDecimal> {
    val DESCRIPTOR = PrimitiveSerialDescriptor("BigDecimalSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: BigDecimal) {
        // toPlainString avoids exponent form, so 1E+3 is written as "1000".
        encoder.encodeString(value.toPlainString())
    }
    override fun deserialize(decoder: Decoder): BigDecimal {
        // A JSON decoder reads the element's primitive content, so both the number 12.50 and the
        // string "12.50" decode; other decoders read a string. Text that is not a valid decimal
        // makes the BigDecimal constructor throw NumberFormatException.
        if (decoder !is JsonDecoder) {
            return BigDecimal(decoder.decodeString())
        } else {
            return BigDecimal(decoder.decodeJsonElement().jsonPrimitive.content)
        }
    }
    override val descriptor: SerialDescriptor
        get() = DESCRIPTOR
}
