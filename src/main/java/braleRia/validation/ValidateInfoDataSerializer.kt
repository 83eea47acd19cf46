/*
 * Converts ValidateInfoData to and from a three-element structure: two optional nullable strings
 * and an optional, non-nullable list of ActionData. The list serializer comes from index 2 of
 * ValidateInfoData.childSerializers, so that array and this descriptor must keep the same order.
 * deserialize leaves absent strings null and turns an absent list into an empty one. serialize
 * omits null strings and an empty list unless the encoder requests defaults, so decoding its
 * output restores the same values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package braleRia.validation

import app.models.remote.ActionData
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
public object ValidateInfoDataSerializer : GeneratedSerializer<ValidateInfoData> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "kz.garroro.mobile.belvevo.data.dtos.register.ValidateInfoData",
        this,
        3
    ).apply {
        addElement("title", true)
        addElement("description", true)
        // actions is optional too; its absence is handled by the elvis default in deserialize, not
        // by a required-field check.
        addElement("actions", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = ValidateInfoData.childSerializers
        return arrayOf(
            String.serializer().nullable,
            String.serializer().nullable,
            serializers[2]!!
        )
    }

    override fun deserialize(decoder: Decoder): ValidateInfoData {
        val input = decoder.beginStructure(descriptor)
        val serializers = ValidateInfoData.childSerializers

        var title: String? = null
        var description: String? = null
        var actions: List<ActionData>? = null
        var keepReading = true
        var bitMask = 0
        while (keepReading) {
            when (val elementIndex = input.decodeElementIndex(descriptor)) {
                0 -> {
                    title = input.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        String.serializer(),
                        title
                    )
                    bitMask = bitMask or 1
                }
                1 -> {
                    description = input.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        String.serializer(),
                        description
                    )
                    bitMask = bitMask or 2
                }
                2 -> {
                    // The element is read with the non-nullable list serializer, so it is expected
                    // to hold a list rather than null.
                    actions = input.decodeSerializableElement(
                        descriptor,
                        2,
                        serializers[2] as KSerializer<List<ActionData>>,
                        actions
                    )
                    bitMask = bitMask or 4
                }
                -1 -> keepReading = false
                else -> throw UnknownFieldException(elementIndex)
            }
        }

        input.endStructure(descriptor)
        // Example: input with only title A leaves actions null after the loop, so the result is
        // ValidateInfoData(A, null, emptyList()).
        return ValidateInfoData(
            title = title,
            description = description,
            actions = actions ?: emptyList()
        )
    }

    override fun serialize(encoder: Encoder, value: ValidateInfoData) {
        val data = value
        val output = encoder.beginStructure(descriptor)
        val serializers = ValidateInfoData.childSerializers

        // A null title is omitted unless defaults are requested; decoding then yields null again.
        if (output.shouldEncodeElementDefault(descriptor, 0) || data.title != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                0,
                String.serializer(),
                data.title
            )
        }

        if (output.shouldEncodeElementDefault(descriptor, 1) || data.description != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                1,
                String.serializer(),
                data.description
            )
        }

        // List equality compares contents, so any empty list, not just the emptyList instance,
        // counts as the default and is skipped under default encoder settings.
        if (output.shouldEncodeElementDefault(descriptor, 2) || data.actions != emptyList<ActionData>()) {
            output.encodeSerializableElement(
                descriptor,
                2,
                serializers[2] as KSerializer<List<ActionData>>,
                data.actions
            )
        }

        output.endStructure(descriptor)

    }

    /**
     * ValidateInfoData has no type parameters, so the interface default is kept.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }
}
