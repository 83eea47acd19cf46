/*
 * Converts Function to and from a structure named "func" that has one optional element, "ext",
 * holding a FunctionExtResponse or null. serialize writes "ext" only when it is non-null or the
 * format asks for defaults. deserialize reads element indices until DECODE_DONE, and any index
 * other than 0 throws UnknownFieldException. The file-level suppression lets the object use the
 * internal GeneratedSerializer and PluginGeneratedSerialDescriptor types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.payment.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object FuncSerializer : GeneratedSerializer<Function> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("func", this, 1).apply {
        // The true flag marks "ext" optional, so input without it still decodes.
        addElement("ext", true)
    }

    override fun serialize(encoder: Encoder, value: Function) {
        val s = encoder.beginStructure(descriptor)
        // For Function(null), with defaults not encoded, no "ext" key is written at all.
        if (s.shouldEncodeElementDefault(descriptor, 0) || value.ext != null) {
            s.encodeNullableSerializableElement(descriptor, 0, FunctionExtResponse.serializer(), value.ext)
        }
        s.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): Function {
        val d = decoder.beginStructure(descriptor)
        var local0: FunctionExtResponse? = null
        var more = true
        // An absent element keeps its null default.
        while (more) {
            val field = d.decodeElementIndex(descriptor)
            when (field) {
                CompositeDecoder.DECODE_DONE -> more = false
                // The earlier value is passed back in, so a repeated "ext" key is decoded against
                // what was read before.
                0 -> { local0 = d.decodeNullableSerializableElement(descriptor, 0, FunctionExtResponse.serializer(), local0) }
                else -> throw UnknownFieldException(field)
            }
        }
        d.endStructure(descriptor)
        return Function(local0)
    }

    /**
     * The order here follows the element indices of the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        FunctionExtResponse.serializer().nullable
    )

    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
}
