/*
 * Reads and writes BaseError as a nine-element structure in which every element is optional.
 * Encoding walks the elements in index order and skips each one that still equals its default
 * (SYSTEM type, null, empty map or empty list), unless the encoder asks for defaults. Decoding
 * stores each reported element in a local, sets its bit in a bitmask, and passes mask and values
 * to BaseError's seen constructor, which fills in defaults for absent bits. Nested values go
 * through BaseErrorExtSerializer and JsonObjectSerializer. type, the maps and the actions list use
 * the entries of BaseError.childSerializers at indexes 0, 6, 7 and 8.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package base.error

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.builtins.nullable

import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.json.JsonObjectSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor

object BaseErrorSerializer : GeneratedSerializer<BaseError> {
    @JvmField
    val serialDescriptor: SerialDescriptor

    init {
        // All nine elements are added as optional, so an empty object is valid input. The index of
        // each addElement call is the index used in serialize, deserialize and both
        // childSerializers arrays.
        val descriptor = PluginGeneratedSerialDescriptor("kz.garroro.core_domain.models.base.BaseError", this, 9)
        descriptor.addElement("type", true)
        descriptor.addElement("code", true)
        descriptor.addElement("title", true)
        descriptor.addElement("description", true)
        descriptor.addElement("ext", true)
        descriptor.addElement("extJsonObject", true)
        descriptor.addElement("analyticData", true)
        descriptor.addElement("actions", true)
        descriptor.addElement("parameters", true)
        serialDescriptor = descriptor
    }

    override fun serialize(encoder: Encoder, value: BaseError) {
        val error = value as BaseError
        val descriptor = serialDescriptor
        val composite = encoder.beginStructure(descriptor)
        // This first call answers for index 0 only; each later element calls
        // shouldEncodeElementDefault with its own index.
        val encodeDefaults = composite.shouldEncodeElementDefault(descriptor, 0)
        // The cast is unchecked, and entries 1 to 5 are null in that array, so only indexes 0, 6,
        // 7 and 8 may be read from it.
        val childSerializers = BaseError.childSerializers as Array<KSerializer<Any?>>
        // Elements still holding their default value are skipped unless defaults must be encoded
        if (encodeDefaults || error.type != BaseErrorType.SYSTEM) {
            composite.encodeSerializableElement(descriptor, 0, childSerializers[0], error.type)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 1) || error.code != null) {
            composite.encodeNullableSerializableElement(descriptor, 1, StringSerializer, error.code)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 2) || error.title != null) {
            composite.encodeNullableSerializableElement(descriptor, 2, StringSerializer, error.title)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 3) || error.description != null) {
            composite.encodeNullableSerializableElement(descriptor, 3, StringSerializer, error.description)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 4) || error.ext != null) {
            // A non-null ext is written as a nested structure through BaseErrorExtSerializer.
            composite.encodeNullableSerializableElement(descriptor, 4, BaseErrorExtSerializer, error.ext)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 5) || error.extJsonObject != null) {
            // JsonObjectSerializer works only with the Json format, so encoding a BaseError that
            // has an extJsonObject through another format fails here.
            composite.encodeNullableSerializableElement(descriptor, 5, JsonObjectSerializer, error.extJsonObject)
        }
        // Because this compares by equality, any empty map counts as the default, while a map with
        // even one entry is written.
        if (composite.shouldEncodeElementDefault(descriptor, 6) || error.analyticData != emptyMap<String, String>()) {
            composite.encodeSerializableElement(descriptor, 6, childSerializers[6], error.analyticData)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 7) || error.actions != emptyList<BaseErrorAction>()) {
            composite.encodeSerializableElement(descriptor, 7, childSerializers[7], error.actions)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 8) || error.parameters != emptyMap<String, String>()) {
            composite.encodeSerializableElement(descriptor, 8, childSerializers[8], error.parameters)
        }
        composite.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Indexes 1 to 5 are filled here with nullable serializers because the companion array
        // leaves them null.
        val childSerializers = BaseError.childSerializers as Array<KSerializer<Any?>>
        val stringSerializer = StringSerializer
        return arrayOf<KSerializer<*>>(childSerializers[0], stringSerializer.nullable, stringSerializer.nullable, stringSerializer.nullable,
            BaseErrorExtSerializer.nullable, JsonObjectSerializer.nullable, childSerializers[6], childSerializers[7], childSerializers[8])
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): BaseError {
        val descriptor = serialDescriptor
        val composite = decoder.beginStructure(descriptor)
        val childSerializers = BaseError.childSerializers as Array<KSerializer<Any?>>
        var parameters: Map<String, String>? = null
        var type: BaseErrorType? = null
        var code: String? = null
        var title: String? = null
        var description: String? = null
        var ext: BaseErrorExt? = null
        var extJsonObject: JsonObject? = null
        var analyticData: Map<String, String>? = null
        var actions: List<BaseErrorAction>? = null
        var proceed = true
        // Each bit marks an element that was present in the input
        var seen = 0
        // Elements can come in any order; -1 ends the loop and any index above 8 throws
        // UnknownFieldException.
        while (proceed) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> proceed = false
                0 -> {
                    // type uses the non-nullable enum serializer from index 0, so the value is
                    // non-null whenever bit 1 is set. The seen constructor's type!! relies on
                    // this.
                    type = composite.decodeSerializableElement(descriptor, 0, childSerializers[0], type) as BaseErrorType?
                    seen = seen or 1
                }
                1 -> {
                    code = composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer, code) as String?
                    seen = seen or 2
                }
                2 -> {
                    title = composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer, title) as String?
                    seen = seen or 4
                }
                3 -> {
                    description = composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer, description) as String?
                    seen = seen or 8
                }
                4 -> {
                    ext = composite.decodeNullableSerializableElement(descriptor, 4, BaseErrorExtSerializer, ext) as BaseErrorExt?
                    seen = seen or 0x10
                }
                5 -> {
                    extJsonObject = composite.decodeNullableSerializableElement(descriptor, 5, JsonObjectSerializer, extJsonObject) as JsonObject?
                    seen = seen or 0x20
                }
                6 -> {
                    analyticData = composite.decodeSerializableElement(descriptor, 6, childSerializers[6], analyticData) as Map<String, String>?
                    seen = seen or 0x40
                }
                7 -> {
                    // Actions decode through BaseErrorActionSerializer, so a single action without
                    // a label makes the whole BaseError fail to decode.
                    actions = composite.decodeSerializableElement(descriptor, 7, childSerializers[7], actions) as List<BaseErrorAction>?
                    seen = seen or 0x80
                }
                8 -> {
                    parameters = composite.decodeSerializableElement(descriptor, 8, childSerializers[8], parameters) as Map<String, String>?
                    seen = seen or 0x100
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // Example: input holding only code and one action sets bits 2 and 0x80, so seen is 0x82.
        // The constructor then gives type SYSTEM, a null title, description, ext and
        // extJsonObject, and empty maps.
        return BaseError(seen, type, code, title, description, ext, extJsonObject, analyticData, actions, parameters)
    }

    override val descriptor: SerialDescriptor get() {
        return serialDescriptor
    }
}
