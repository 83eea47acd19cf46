/*
 * Serializes BigDecimal with kotlinx.serialization as a plain double number and reads it back only
 * from JSON. The descriptor declares a single string element named value, even though encoding
 * writes a double directly.
 */
package domestic.accounts.model

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonPrimitive
import java.math.BigDecimal

internal object BigDecimalSerializer : KSerializer<BigDecimal> {

    override val descriptor = buildClassSerialDescriptor("BigDecimalSerializer",
            builderAction = { element("value", String.serializer().descriptor) } // = api.response.ResponseMapper(8)
    )

    override fun serialize(encoder:Encoder, value:BigDecimal) {
        encoder.encodeDouble(value.toDouble())
    }

    // Only JSON input is supported; the number is read as a double and converted through its string form.
    override fun deserialize(decoder:Decoder) =
            (decoder as? JsonDecoder)?.decodeJsonElement()?.jsonPrimitive?.content?.toDoubleOrNull()?.let {
                // Building from the double's string form turns 0.1 into exactly 0.1, not the long
                // binary expansion that BigDecimal(double) would produce.
                BigDecimal(it.toString())
            } ?: throw IllegalStateException(if(decoder is JsonDecoder) { "Expected a number" }
                        else { "Can only be deserialized by Json" }
                    )
}
