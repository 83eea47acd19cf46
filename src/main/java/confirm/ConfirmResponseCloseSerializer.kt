/*
 * Encodes and decodes Close as a two-element structure: status, an optional nullable string at
 * index 0, and ext, a required JSON object at index 1. Serialization always writes ext and writes
 * status only when it is non-null or the format encodes defaults. Deserialization collects
 * elements in any order, then fails if ext never arrived before constructing Close.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package confirm

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.json.JsonObject

@OptIn(InternalSerializationApi::class)
internal object ConfirmResponseCloseSerializer : GeneratedSerializer<Close>
{
    /**
     * Index order here is the contract for the when branches and childSerializers below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.mobile.opay.impl.data.dtos.confirm.ConfirmResponse.Close", this, 2).apply {
        addElement(name = "status", isOptional = true)
        addElement(name = "ext", isOptional = false)
    }

    override fun serialize(encoder: Encoder, value: Close)
    {
    /* begin */
    val composite = encoder.beginStructure(descriptor)
    val serialDesc = descriptor

    /* access */
    if (composite.shouldEncodeElementDefault(serialDesc, 0) || value.status != null) composite.encodeNullableSerializableElement(serialDesc, index = 0, String.serializer(), value.status)
    composite.encodeSerializableElement(serialDesc, index = 1, JsonObject.serializer(), value.ext)

    /* end */
    composite .endStructure(serialDesc)
    }

    override fun deserialize(decoder: Decoder): Close 
    {
    /* begin */
    val composite = decoder.beginStructure(descriptor)
    val serialDesc = descriptor

    /* access */
    var status: String? = null
    // extSet marks presence; throwMissingFieldException(0, 2, ...) then reports mask bit 1, which
    // is ext.
    var ext: JsonObject? = null; var extSet = false
    loop@ while (true)
    {
        // An index other than -1, 0 or 1 throws UnknownFieldException instead of being skipped.
        when (val elem = composite.decodeElementIndex(serialDesc))
        {
            -1 -> break@loop

            0 -> {
                 status = composite.decodeNullableSerializableElement(serialDesc, index = 0, String.serializer(), status)
            }
            1 -> {
                 ext = composite.decodeSerializableElement(serialDesc, index = 1, JsonObject.serializer(), ext); extSet = true
            }
            else -> throw kotlinx.serialization.UnknownFieldException(elem)
        }
    }

    /* end */
    composite .endStructure(serialDesc)

    // ext is required
    if (!extSet) throwMissingFieldException(0, 2, serialDesc)

    // ext!! holds because the required check above has already passed.
    return Close(status = status, ext = ext!!)
    }

    /**
     * Serializers listed by element index; only status is wrapped as nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(String.serializer().nullable, JsonObject.serializer())
}
