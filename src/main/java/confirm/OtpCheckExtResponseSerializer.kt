/*
 * Encodes and decodes OtpCheckExtResponse through a four-element descriptor: checkUrl and
 * resendUrl are required strings at indices 0 and 1, and smsType and smsLengthType are optional
 * nullable strings at 2 and 3. Required strings go through encodeStringElement and
 * decodeStringElement directly; optional ones use the nullable serializer and are skipped when
 * null unless the format encodes defaults. Decoding tracks the presence of each required element
 * with a flag and folds both flags into a bitmask that is checked after the structure ends.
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

@OptIn(InternalSerializationApi::class)
internal object OtpCheckExtResponseSerializer : GeneratedSerializer<OtpCheckExtResponse>
{
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.mobile.opay.impl.data.dtos.confirm.OtpCheckExtResponse", this, 4).apply {
        addElement(name = "checkUrl", isOptional = false)
        addElement(name = "resendUrl", isOptional = false)
        addElement(name = "smsType", isOptional = true)
        addElement(name = "smsLengthType", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: OtpCheckExtResponse)
    {
    /* begin */
    val composite = encoder.beginStructure(descriptor)
    val serialDesc = descriptor

    /* access */
    composite.encodeStringElement(serialDesc, index = 0, value.checkUrl)
    composite.encodeStringElement(serialDesc, index = 1, value.resendUrl)
    // null equals the default, so a null smsType is omitted unless shouldEncodeElementDefault says
    // otherwise; smsLengthType follows the same rule.
    if (composite.shouldEncodeElementDefault(serialDesc, 2) || value.smsType != null) composite.encodeNullableSerializableElement(serialDesc, index = 2, String.serializer(), value.smsType)
    if (composite.shouldEncodeElementDefault(serialDesc, 3) || value.smsLengthType != null) composite.encodeNullableSerializableElement(serialDesc, index = 3, String.serializer(), value.smsLengthType)

    /* end */
    composite .endStructure(serialDesc)
    }

    override fun deserialize(decoder: Decoder): OtpCheckExtResponse 
    {
    /* begin */
    val composite = decoder.beginStructure(descriptor)
    val serialDesc = descriptor

    /* access */
    var checkUrl: String? = null; var checkUrlSet = false
    var resendUrl: String? = null; var resendUrlSet = false
    var smsType: String? = null
    var smsLengthType: String? = null
    // Loops until decodeElementIndex returns -1; any other unexpected index throws
    // UnknownFieldException.
    loop@ while (true)
    {
        when (val elem = composite.decodeElementIndex(serialDesc))
        {
            -1 -> break@loop

            0 -> {
                 checkUrl = composite.decodeStringElement(serialDesc, index = 0); checkUrlSet = true
            }
            1 -> {
                 resendUrl = composite.decodeStringElement(serialDesc, index = 1); resendUrlSet = true
            }
            2 -> {
                 smsType = composite.decodeNullableSerializableElement(serialDesc, index = 2, String.serializer(), smsType)
            }
            3 -> {
                 smsLengthType = composite.decodeNullableSerializableElement(serialDesc, index = 3, String.serializer(), smsLengthType)
            }
            else -> throw kotlinx.serialization.UnknownFieldException(elem)
        }
    }

    /* end */
    composite .endStructure(serialDesc)

    // checkUrl and resendUrl are required
    val seen = (if (checkUrlSet) 1 else 0) or (if (resendUrlSet) 2 else 0)
    // Bit 0 stands for checkUrl and bit 1 for resendUrl; for example, if only checkUrl is present
    // then seen = 1, which is not 3, so the call throws for the element in bit 1, resendUrl.
    if (seen != 3) throwMissingFieldException(seen, 3, serialDesc)

    // Both !! follow from seen being 3, since decodeStringElement returns a non-null String.
    return OtpCheckExtResponse(checkUrl = checkUrl!!, resendUrl = resendUrl!!, smsType = smsType, smsLengthType = smsLengthType)
    }

    /**
     * Required strings use the plain serializer and optional ones the nullable wrapper, in index
     * order.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(String.serializer(), String.serializer(), String.serializer().nullable, String.serializer().nullable)
}
