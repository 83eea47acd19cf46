/*
 * Converts Push to and from kotlinx.serialization formats, including the _notification property,
 * which is not a constructor parameter. Elements 0 to 3 (id, miniApp, data, dataMap) are always
 * written. needSave is written only when true and _notification only when non-null, unless the
 * format is set to encode defaults. Decoding accepts any order, requires the first four elements,
 * and falls back to false and null for the other two. It builds the Push through its constructor
 * and then assigns _notification. The descriptor, childSerializers and the when branches must keep
 * the same indices.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model9

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object PushSerializer : GeneratedSerializer<Push> {

    /**
     * A single map serializer instance backs the descriptor, childSerializers, encoding and
     * decoding, so all four agree on the string-to-string map shape.
     */
    private val dataMapSerializer = MapSerializer(String.serializer(), String.serializer())
    
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "kz.garroro.mobile.push_service.domain.models.Push") {
        element("id", String.serializer().descriptor, isOptional = false)
        element("miniApp", String.serializer().descriptor, isOptional = false)
        // data is nullable but required: the key must be present, although its value may be null.
        element("data", String.serializer().nullable.descriptor, isOptional = false)
        element("dataMap", dataMapSerializer.descriptor, isOptional = false)
        element("needSave", Boolean.serializer().descriptor, isOptional = true)
        // Wrapping the serializer with nullable lets an explicit null decode as a missing
        // notification.
        element("_notification", NotificationDataSerializer.nullable.descriptor, isOptional = true)
    }
    
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        String.serializer().nullable,
        dataMapSerializer,
        Boolean.serializer(),
        NotificationDataSerializer.nullable
    )
    
    override fun serialize(encoder: Encoder, value: Push) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.id)
            encodeStringElement(descriptor, 1, value.miniApp)
            encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.data)
            encodeSerializableElement(descriptor, 3, dataMapSerializer, value.dataMap)
            // needSave is skipped when it equals its constructor default of false; decoding
            // restores false because the local variable starts as false.
            if (shouldEncodeElementDefault(descriptor, 4) || value.needSave != false) {
                encodeBooleanElement(descriptor, 4, value.needSave)
            }
            // A skipped null leaves _notification null after decoding, and reading
            // Push.notification then throws through checkNotNull.
            if (shouldEncodeElementDefault(descriptor, 5) || value._notification != null) {
                encodeNullableSerializableElement(descriptor, 5, NotificationDataSerializer, value._notification)
            }
        }
    }
    
    override fun deserialize(decoder: Decoder): Push {
        var mask = 0
        var id: String? = null
        var miniApp: String? = null
        var data: String? = null
        var dataMap: Map<String, String>? = null
        // This false matches the constructor default, so input without needSave decodes the same
        // way as a Push built without it.
        var needSave: Boolean = false
        var _notification: NotificationData? = null
        
        decoder.decodeStructure(descriptor) {
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> { id = decodeStringElement(descriptor, 0); mask = mask or 1 }
                    1 -> { miniApp = decodeStringElement(descriptor, 1); mask = mask or 2 }
                    2 -> { data = decodeNullableSerializableElement(descriptor, 2, String.serializer(), data); mask = mask or 4 }
                    // The current dataMap is passed as the previous value, so a repeated key is
                    // decoded against what was already read.
                    3 -> { dataMap = decodeSerializableElement(descriptor, 3, dataMapSerializer, dataMap); mask = mask or 8 }
                    4 -> { needSave = decodeBooleanElement(descriptor, 4); mask = mask or 0x10 }
                    5 -> { _notification = decodeNullableSerializableElement(descriptor, 5, NotificationDataSerializer, _notification); mask = mask or 0x20 }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // id, miniApp, data and dataMap are required
        if (15 != (mask and 0xf)) {
            // 15 covers bits 0 to 3. For example, input lacking dataMap gives mask at most 0x37;
            // 0x37 and 0xf is 7, not 15, so dataMap is reported missing.
            throwMissingFieldException(mask, 15, descriptor)
        }
        // The !! operators cannot throw here, because the mask check guarantees bits 0, 1 and 3.
        val push = Push(id!!, miniApp!!, data, dataMap!!, needSave)
        // _notification is set after construction because the constructor has no parameter for it;
        // its position in the input does not matter.
        push._notification = _notification
        return push
    }
}
