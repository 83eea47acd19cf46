/*
 * Encodes and decodes ButtonResponse as a three-element structure of nullable strings whose
 * indices 0 to 2 follow the constructor order. deserialize collects elements as the decoder
 * reports them, in any order, and builds the object at the end. serialize writes a field only when
 * it is non-null or the format asks for defaults. ButtonResponse's nullable serializer is listed
 * as element 5 of AccountResponseSerializer, so this object also handles the button field of that
 * type.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package app.models.config

import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer as DualArraySource
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encoding.CompositeEncoder as ElementEncoder
import kotlinx.serialization.encoding.Encoder as StructureEncoder
import kotlinx.serialization.encoding.CompositeDecoder as ValueDecoder
import kotlinx.serialization.encoding.Decoder as ValueDecoderBase
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.UnknownFieldException

public object ButtonResponseSerializer : DualArraySource<ButtonResponse> {

    /**
     * The 3 must equal the number of addElement calls; all three are optional, so a missing key
     * leaves its field null.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "kz.garroro.mobile.opay.impl.data.dtos.paymentData.account.ButtonResponse", this, 3
    ).apply {
        addElement("titleExp", true)
        addElement("urlExp", true)
        addElement("type", true)
    }

    /**
     * ButtonResponse has no type parameters, so the array is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    /**
     * One nullable string serializer per element, in the same order as the descriptor and the
     * constructor.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable
    )

    /**
     * Locals start null, so absent keys keep the constructor default; a key that repeats keeps the
     * last decoded value.
     */
    override fun deserialize(decoder: ValueDecoderBase): ButtonResponse {
        val descriptor: SerialDescriptor = this.descriptor
        var composite: ValueDecoder = decoder.beginStructure(descriptor)
        var composite_up: Boolean = true
        var titleExp: String? = null
        var urlExp: String? = null
        var type: String? = null

        while (composite_up) {
            // Yields 0, 1 or 2 for each element present, in input order, and -1 when the structure
            // ends. For {"type":"x"} the sequence is 2, then -1, giving ButtonResponse(null, null,
            // "x").
            val composite_el: Int = composite.decodeElementIndex(descriptor)
            if (composite_el == -1) {
                if (composite_up) {
                    composite_up = false
                }
            } else {
                // Any other index means the decoder's descriptor disagrees with this one, and
                // decoding fails with UnknownFieldException.
                when (composite_el) {
                    0 -> {
                        titleExp = composite.decodeNullableSerializableElement(
                            descriptor, 0,
                            StringSerializer,
                            titleExp
                        )
                    }
                    1 -> {
                        urlExp = composite.decodeNullableSerializableElement(
                            descriptor, 1,
                            StringSerializer,
                            urlExp
                        )
                    }
                    2 -> {
                        type = composite.decodeNullableSerializableElement(
                            descriptor, 2,
                            StringSerializer,
                            type
                        )
                    }
                    else -> throw UnknownFieldException(composite_el)
                }
            }
        }

        // Runs after -1 so the decoder has finished the structure; the constructor call is
        // positional, and swapping titleExp and urlExp would go unnoticed because both are
        // strings.
        composite.endStructure(descriptor)
        return ButtonResponse(titleExp, urlExp, type)
    }

    /**
     * Writes the three string fields in index order and closes the structure even if none were
     * written.
     */
    override fun serialize(encoder: StructureEncoder, value: ButtonResponse) {
        val descriptor: SerialDescriptor = this.descriptor
        var composite: ElementEncoder = encoder.beginStructure(descriptor)

        // With kotlinx Json and encodeDefaults off, titleExp = null is skipped and titleExp = "t"
        // is written; with encodeDefaults on, the null is written explicitly.
        if (
            composite.shouldEncodeElementDefault(descriptor, 0) ||
            value.titleExp != null
        ) {
            composite.encodeNullableSerializableElement(
                descriptor, 0,
                StringSerializer,
                value.titleExp
            )
        }

        if (
            composite.shouldEncodeElementDefault(descriptor, 1) ||
            value.urlExp != null
        ) {
            composite.encodeNullableSerializableElement(
                descriptor, 1,
                StringSerializer,
                value.urlExp
            )
        }

        if (
            composite.shouldEncodeElementDefault(descriptor, 2) ||
            value.type != null
        ) {
            composite.encodeNullableSerializableElement(
                descriptor, 2,
                StringSerializer,
                value.type
            )
        }

        composite.endStructure(descriptor)
    }
}
