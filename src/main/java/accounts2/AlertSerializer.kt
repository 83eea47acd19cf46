/*
 * Serializes Alert through a four-element descriptor. Title is required and always written,
 * description and actions are written only when non-null, and analyticsData only when it is not
 * empty. Decoding walks element indices until the end marker and records each element read as a
 * bit in a mask. It then hands the mask and the raw values to Alert's mask-taking constructor.
 * Elements 2 and 3 take their serializers from Alert.childSerializers, which must therefore hold
 * entries at those indices.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package accounts2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object AlertSerializer : GeneratedSerializer<Alert> {
    /**
     * Indices are title 0, description 1, actions 2 and analyticsData 3; only title is marked
     * non-optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.domestic_transfers.data.dtos.accounts.Alert", this, 4).apply {
        addElement("title", false)
        addElement("description", true)
        addElement("actions", true)
        addElement("analyticsData", true)
    }

    override fun serialize(encoder: Encoder, value: Alert) {
        val beginStructure = encoder.beginStructure(descriptor)
        beginStructure.encodeStringElement(descriptor, 0, value.title)
        if (beginStructure.shouldEncodeElementDefault(descriptor, 1) || value.description != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.description)
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor, 2) || value.actions != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 2, Alert.childSerializers[2] as KSerializer<Any>, value.actions)
        }
        // The comparison is by content, so any empty map counts as the default. An alert with an
        // empty analyticsData and no description or actions encodes only title, unless the format
        // encodes defaults.
        if (beginStructure.shouldEncodeElementDefault(descriptor, 3) || value.analyticsData != emptyMap<String?, String?>()) {
            beginStructure.encodeSerializableElement(descriptor, 3, Alert.childSerializers[3] as KSerializer<Any?>, value.analyticsData)
        }
        beginStructure.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }

    /**
     * Order must match the descriptor. analyticsData's entry is used as is, without a nullable
     * wrapper, matching its non-nullable encode and decode calls.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer, StringSerializer.nullable,
            (Alert.childSerializers[2] as KSerializer<Any>).nullable, Alert.childSerializers[3]
        )
    }

    override fun deserialize(decoder: Decoder): Alert {
        val beginStructure = decoder.beginStructure(descriptor)
        var title: String? = null
        var description: String? = null
        var actions: List<Action>? = null
        var analyticsData: Map<String?, String?>? = null
        // Bit n marks element n as read. For example, input with only title and analyticsData
        // gives 1 + 8 = 9.
        var bitMask = 0

        var shouldDecode = true
        while (shouldDecode) {
            // Any index beyond 3 raises UnknownFieldException, and -1 stops the loop.
            val index = beginStructure.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    title = beginStructure.decodeStringElement(descriptor, 0)
                    bitMask = bitMask or (1 shl 0)
                }

                1 -> {
                    description = beginStructure.decodeNullableSerializableElement(descriptor, 1, StringSerializer, description)
                    bitMask = bitMask or (1 shl 1)
                }

                2 -> {
                    // The current value is passed as the previous one, and the untyped result is
                    // cast back to List<Action>.
                    actions = beginStructure.decodeNullableSerializableElement(descriptor, 2, Alert.childSerializers[2], actions) as List<Action>?
                    bitMask = bitMask or (1 shl 2)
                }

                3 -> {
                    analyticsData =
                        beginStructure.decodeSerializableElement(descriptor, 3, Alert.childSerializers[3], analyticsData) as Map<String?, String?>?
                    bitMask = bitMask or (1 shl 3)
                }
                -1 -> shouldDecode = false
                else -> throw UnknownFieldException(index)
            }
        }
        beginStructure.endStructure(descriptor)
        return Alert(bitMask, title, description, actions, analyticsData)
    }
}
