/*
 * Encodes and decodes ValidateActionData by hand against a three-element descriptor: label,
 * endpoint and requestParams. endpoint is the one required element and is always written. label
 * and requestParams are written only when they are non-null or when the format asks for defaults.
 * deserialize reads elements in any order and marks each one in a bit mask. It throws
 * MissingFieldException when endpoint never arrived, and it returns null for an absent label or
 * requestParams.
 */
@file:OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.facecheck.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object ValidateActionDataSerializer : GeneratedSerializer<ValidateActionData> {
    /**
     * label and requestParams are marked optional and endpoint is required. This index order is
     * the one serialize and deserialize rely on.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("kz.garroro.mobile.international_transfers.data.dtos.ValidateActionData", this, 3)
            .apply {
                addElement("label", true)
                addElement("endpoint", false)
                addElement("requestParams", true)
            }

    /**
     * requestParams is a nullable map whose values may themselves be null, so both the map
     * serializer and its value serializer are wrapped nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable,
        String.serializer(),
        MapSerializer(String.serializer(), String.serializer().nullable).nullable,
    )

    override fun serialize(encoder: Encoder, value: ValidateActionData) {
        val out = encoder.beginStructure(descriptor)
        if (out.shouldEncodeElementDefault(descriptor, 0) || value.label != null) {
            out.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.label)
        }
        // Written unconditionally because endpoint is the required element.
        out.encodeStringElement(descriptor, 1, value.endpoint)
        if (out.shouldEncodeElementDefault(descriptor, 2) || value.requestParams != null) {
            out.encodeNullableSerializableElement(
                descriptor,
                2,
                MapSerializer(String.serializer(), String.serializer().nullable),
                value.requestParams,
            )
        }
        out.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ValidateActionData {
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        var label: String? = null
        var endpoint: String? = null
        var requestParams: Map<String, String?>? = null
        // The bits are 1 for label, 2 for endpoint and 4 for requestParams. Only bit 2 is checked
        // after the loop.
        var mask = 0
        loop@ while (true) {
            val index: Int = input.decodeElementIndex(descriptor)
            when (index) {
                -1 -> break@loop
                0 -> {
                    label = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), label)
                    mask = mask or 1
                }
                1 -> {
                    endpoint = input.decodeStringElement(descriptor, 1)
                    mask = mask or 2
                }
                2 -> {
                    requestParams = input.decodeNullableSerializableElement(
                        descriptor,
                        2,
                        MapSerializer(String.serializer(), String.serializer().nullable),
                        requestParams,
                    )
                    mask = mask or 4
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // If endpoint never arrived, mask and 2 is 0, and MissingFieldException is thrown with the
        // descriptor's serial name. Otherwise the !! cannot fail, because bit 2 is set only after
        // decodeStringElement returns. For example, input carrying only label gives mask 1 and
        // throws.
        return ValidateActionData(label, if (mask and 2 != 0) endpoint!! else throw MissingFieldException("endpoint", descriptor.serialName), requestParams)
    }
}
