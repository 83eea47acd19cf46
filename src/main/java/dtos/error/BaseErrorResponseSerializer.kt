/*
 * Serializes BaseErrorResponse by hand through internal kotlinx.serialization plugin APIs, which
 * is why internal use is opted into and visibility errors are suppressed. The descriptor lists
 * nine optional elements, and their index order is shared with the companion childSerializers
 * array, the mask bits in deserialize and the class's mask constructor. deserialize reads elements
 * in whatever order the input gives, stores each one in a local and sets its bit, then builds the
 * object once the structure ends. serialize writes each non-null field, or every field when the
 * format encodes defaults.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package dtos.error

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.json.JsonObject

object BaseErrorResponseSerializer : GeneratedSerializer<BaseErrorResponse> {
    /**
     * All nine elements are optional, so any subset may be absent from the input, and the missing
     * ones end up null.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.mobile.opay.impl.data.dtos.error.BaseErrorResponse", this, 9).apply {
        addElement("type", true)
        addElement("code", true)
        addElement("title", true)
        addElement("description", true)
        addElement("parameters", true)
        addElement("ext", true)
        addElement("httpCode", true)
        addElement("actions", true)
        addElement("analyticsData", true)
    }

    /**
     * Empty because the class takes no type parameters.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    /**
     * Wraps each element serializer as nullable, because every field may hold null. Entries 0, 4,
     * 7 and 8 come from the companion array and the rest are built here, so this array's order
     * must stay equal to the descriptor's.
     */
    @Suppress("UNCHECKED_CAST")
    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = BaseErrorResponse.childSerializers
        return arrayOf(
            (serializers[0] as KSerializer<AccountState>).nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            (serializers[4] as KSerializer<Map<String, String?>>).nullable,
            JsonObject.serializer().nullable,
            Int.serializer().nullable,
            (serializers[7] as KSerializer<List<BaseErrorActionResponse>>).nullable,
            (serializers[8] as KSerializer<Map<String, String?>>).nullable
        )
    }

    /**
     * Each field starts null, and its bit in seen is set only when its index is decoded; for
     * example, input with just code and httpCode gives seen = 2 or 64 = 66.
     */
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): BaseErrorResponse {
        val desc = this.descriptor
        var type: AccountState? = null
        var code: String? = null
        var title: String? = null
        var description: String? = null
        val serializers = BaseErrorResponse.childSerializers
        var parameters: Map<String, String?>? = null
        var ext: JsonObject? = null
        var httpCode: Int? = null
        var actions: List<BaseErrorActionResponse>? = null
        var analyticsData: Map<String, String?>? = null
        var seen = 0
        val beginStructure: CompositeDecoder = decoder.beginStructure(desc)
        var hasMore = true
        while (hasMore) {
            val decodeElementIndex = beginStructure.decodeElementIndex(desc)
            // -1 ends the loop. A key that appears twice is decoded again, and the later value
            // replaces the earlier one.
            when (decodeElementIndex) {
                -1 -> hasMore = false
                0 -> {
                    type = beginStructure.decodeNullableSerializableElement(desc, 0, serializers[0] as KSerializer<AccountState>, type)
                    seen = seen or 1
                }
                1 -> {
                    code = beginStructure.decodeNullableSerializableElement(desc, 1, String.serializer(), code)
                    seen = seen or 2
                }
                2 -> {
                    title = beginStructure.decodeNullableSerializableElement(desc, 2, String.serializer(), title)
                    seen = seen or 4
                }
                3 -> {
                    description = beginStructure.decodeNullableSerializableElement(desc, 3, String.serializer(), description)
                    seen = seen or 8
                }
                4 -> {
                    parameters = beginStructure.decodeNullableSerializableElement(desc, 4, serializers[4] as KSerializer<Map<String, String?>>, parameters)
                    seen = seen or 16
                }
                5 -> {
                    // JsonObject.serializer() works only with the Json format, so ext ties this
                    // class to Json decoding and encoding.
                    ext = beginStructure.decodeNullableSerializableElement(desc, 5, JsonObject.serializer(), ext)
                    seen = seen or 32
                }
                6 -> {
                    httpCode = beginStructure.decodeNullableSerializableElement(desc, 6, Int.serializer(), httpCode)
                    seen = seen or 64
                }
                7 -> {
                    // actions decodes through a ListSerializer over
                    // BaseErrorActionResponseSerializer, so each action keeps its own label and
                    // url mask.
                    actions = beginStructure.decodeNullableSerializableElement(desc, 7, serializers[7] as KSerializer<List<BaseErrorActionResponse>>, actions)
                    seen = seen or 128
                }
                8 -> {
                    analyticsData = beginStructure.decodeNullableSerializableElement(desc, 8, serializers[8] as KSerializer<Map<String, String?>>, analyticsData)
                    seen = seen or 256
                }
                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }
        beginStructure.endStructure(desc)
        // The decimal bits set above (16, 32, 64, 128, 256) equal the constructor's hex masks 0x10
        // through 0x100.
        return BaseErrorResponse(seen, type, code, title, description, parameters, ext, httpCode, actions, analyticsData)
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: BaseErrorResponse) {
        val desc = this.descriptor
        val beginStructure = encoder.beginStructure(desc)
        val serializers = BaseErrorResponse.childSerializers
        // shouldEncodeElementDefault is true when the format encodes defaults, as with Json's
        // encodeDefaults, and null fields are then written as null; otherwise only non-null fields
        // appear.
        if (beginStructure.shouldEncodeElementDefault(desc, 0) || value.type != null) {
            beginStructure.encodeNullableSerializableElement(desc, 0, serializers[0] as KSerializer<AccountState>, value.type)
        }
        if (beginStructure.shouldEncodeElementDefault(desc, 1) || value.code != null) {
            beginStructure.encodeNullableSerializableElement(desc, 1, String.serializer(), value.code)
        }
        if (beginStructure.shouldEncodeElementDefault(desc, 2) || value.title != null) {
            beginStructure.encodeNullableSerializableElement(desc, 2, String.serializer(), value.title)
        }
        if (beginStructure.shouldEncodeElementDefault(desc, 3) || value.description != null) {
            beginStructure.encodeNullableSerializableElement(desc, 3, String.serializer(), value.description)
        }
        if (beginStructure.shouldEncodeElementDefault(desc, 4) || value.parameters != null) {
            beginStructure.encodeNullableSerializableElement(desc, 4, serializers[4] as KSerializer<Map<String, String?>>, value.parameters)
        }
        if (beginStructure.shouldEncodeElementDefault(desc, 5) || value.ext != null) {
            // Encoding ext also needs a Json encoder, for the same reason as in deserialize.
            beginStructure.encodeNullableSerializableElement(desc, 5, JsonObject.serializer(), value.ext)
        }
        if (beginStructure.shouldEncodeElementDefault(desc, 6) || value.httpCode != null) {
            beginStructure.encodeNullableSerializableElement(desc, 6, Int.serializer(), value.httpCode)
        }
        if (beginStructure.shouldEncodeElementDefault(desc, 7) || value.actions != null) {
            beginStructure.encodeNullableSerializableElement(desc, 7, serializers[7] as KSerializer<List<BaseErrorActionResponse>>, value.actions)
        }
        if (beginStructure.shouldEncodeElementDefault(desc, 8) || value.analyticsData != null) {
            beginStructure.encodeNullableSerializableElement(desc, 8, serializers[8] as KSerializer<Map<String, String?>>, value.analyticsData)
        }
        // Closes the structure after all nine checks, whether or not any field was written; in
        // Json, with every field null and defaults off, the output is an empty object.
        beginStructure.endStructure(desc)
    }
}
