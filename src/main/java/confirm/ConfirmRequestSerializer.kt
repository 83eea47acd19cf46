/*
 * Converts ConfirmRequest to and from a kotlinx.serialization format through a five-element
 * descriptor whose indices 0 to 4 tie each property to its slot in serialize, deserialize and
 * childSerializers. Encoding always writes checkedToggles and writes the nullable properties only
 * when they are non-null or the format asks for defaults. Decoding collects elements into locals
 * in whatever order the format yields them, then checks that checkedToggles was seen before
 * building the object. The list serializer for index 1 comes from ConfirmRequest's companion
 * array, so both directions use one instance.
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
@Suppress("UNCHECKED_CAST")
internal object ConfirmRequestSerializer : GeneratedSerializer<ConfirmRequest>
{
    /**
     * Element names and order here fix the indices used below; isOptional matches which
     * constructor parameters have defaults, so only checkedToggles may not be absent.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.mobile.opay.impl.data.dtos.confirm.ConfirmRequest", this, 5).apply {
        addElement(name = "accountType", isOptional = true)
        addElement(name = "checkedToggles", isOptional = false)
        addElement(name = "customerComment", isOptional = true)
        addElement(name = "locationInfo", isOptional = true)
        addElement(name = "accountId", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: ConfirmRequest)
    {
    /* begin */
    val composite = encoder.beginStructure(descriptor)
    val serialDesc = descriptor

    /* access */
    if (composite.shouldEncodeElementDefault(serialDesc, 0) || value.accountType != null) composite.encodeNullableSerializableElement(serialDesc, index = 0, String.serializer(), value.accountType)
    // checkedToggles is written unconditionally because it has no default.
    composite.encodeSerializableElement(serialDesc, index = 1, ConfirmRequest.childSerializers[1]!! as KSerializer<List<String>>, value.checkedToggles)
    if (composite.shouldEncodeElementDefault(serialDesc, 2) || value.customerComment != null) composite.encodeNullableSerializableElement(serialDesc, index = 2, String.serializer(), value.customerComment)
    if (composite.shouldEncodeElementDefault(serialDesc, 3) || value.locationInfo != null) composite.encodeNullableSerializableElement(serialDesc, index = 3, JsonObject.serializer(), value.locationInfo)
    if (composite.shouldEncodeElementDefault(serialDesc, 4) || value.accountId != null) composite.encodeNullableSerializableElement(serialDesc, index = 4, String.serializer(), value.accountId)

    /* end */
    composite .endStructure(serialDesc)
    }

    override fun deserialize(decoder: Decoder): ConfirmRequest 
    {
    /* begin */
    val composite = decoder.beginStructure(descriptor)
    val serialDesc = descriptor

    /* access */
    var accountType: String? = null
    // A separate flag records whether checkedToggles arrived, since the null start value cannot
    // tell present from absent.
    var checkedToggles: List<String>? = null; var checkedTogglesSet = false
    var customerComment: String? = null
    var locationInfo: JsonObject? = null
    var accountId: String? = null
    // Reads keys in whatever order the format gives them until decodeElementIndex returns -1; an
    // index outside 0 to 4 throws UnknownFieldException.
    loop@ while (true)
    {
        when (val elem = composite.decodeElementIndex(serialDesc))
        {
            -1 -> break@loop

            0 -> {
                 // The current value goes in as previousValue, so a repeated key is decoded with
                 // the earlier result on hand and the returned value replaces it.
                 accountType = composite.decodeNullableSerializableElement(serialDesc, index = 0, String.serializer(), accountType)
            }
            1 -> {
                 checkedToggles = composite.decodeSerializableElement(serialDesc, index = 1, ConfirmRequest.childSerializers[1]!! as KSerializer<List<String>>, checkedToggles); checkedTogglesSet = true
            }
            2 -> {
                 customerComment = composite.decodeNullableSerializableElement(serialDesc, index = 2, String.serializer(), customerComment)
            }
            3 -> {
                 locationInfo = composite.decodeNullableSerializableElement(serialDesc, index = 3, JsonObject.serializer(), locationInfo)
            }
            4 -> {
                 accountId = composite.decodeNullableSerializableElement(serialDesc, index = 4, String.serializer(), accountId)
            }
            else -> throw kotlinx.serialization.UnknownFieldException(elem)
        }
    }

    /* end */
    composite .endStructure(serialDesc)

    // checkedToggles is required
    if (!checkedTogglesSet) throwMissingFieldException(0, 2, serialDesc)

    // Reached only when the flag is set; the masks in the check above mean bit 1 (value 2, element
    // index 1) was required and none were seen, so checkedToggles!! cannot meet null here.
    return ConfirmRequest(accountType = accountType, checkedToggles = checkedToggles!!, customerComment = customerComment, locationInfo = locationInfo, accountId = accountId)
    }

    /**
     * One serializer per element in descriptor order; nullable wrappers mirror the nullable
     * properties, and slot 1 reuses the companion's list serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(String.serializer().nullable, ConfirmRequest.childSerializers[1]!! , String.serializer().nullable, JsonObject.serializer().nullable , String.serializer().nullable)
}
