/*
 * Maps KeyValueRecord to and from a four-element structure whose names differ from the Kotlin
 * properties: key is written as url, label as action, attributes as analyticsData and value as
 * label. The three strings are required elements and attributes is optional; attributes is handled
 * through the serializer at index 2 of KeyValueRecord.childSerializers, cast to a string map type.
 * deserialize collects the elements into a seen bitmask (1 url, 2 action, 4 analyticsData, 8
 * label) and passes it to a KeyValueRecord constructor, followed by key, label, value and
 * attributes in that order.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package alipay

import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.KSerializer

import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.UnknownFieldException

object LinkDataResponseSerializer : GeneratedSerializer<KeyValueRecord> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("kz.garroro.mobile.data.dtos.LinkDataResponse", this, 4).apply {
            // These indices fix the mapping (0 url, 1 action, 2 analyticsData, 3 label), and the
            // same indices appear in serialize, in deserialize and in the bit values.
            addElement("url", false)
            addElement("action", false)
            addElement("analyticsData", true)
            addElement("label", false)
        }

    override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> =
        arrayOf(
            StringSerializer,
            StringSerializer,
            (KeyValueRecord.childSerializers[2] as kotlinx.serialization.KSerializer<Any>).nullable,
            StringSerializer,
        )

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder,
        value: KeyValueRecord,
    ) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.key)
        // The element named action at index 1 receives the label property, not the label element
        // at index 3.
        output.encodeStringElement(descriptor, 1, value.label)
        // Null attributes are skipped unless the format requests defaults.
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.attributes != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                2,
                KeyValueRecord.childSerializers[2] as kotlinx.serialization.KSerializer<Map<String, String>>,
                value.attributes as Map<String, String>?,
            )
        }
        // The value property is written under the element named label.
        output.encodeStringElement(descriptor, 3, value.value)
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<kotlinx.serialization.KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): KeyValueRecord {
        var seen = 0
        // The array is read once into a local so that each index-2 decode uses the same reference.
        val childSerializers = KeyValueRecord.childSerializers
        var key: String? = null
        var label: String? = null
        var value: String? = null
        var attributes: Map<String, String>? = null
        val input = decoder.beginStructure(descriptor)
        label@ while (true) {
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> {
                    break@label
                }
                0 -> {
                    key = input.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    label = input.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    attributes =
                        input.decodeNullableSerializableElement(
                            descriptor,
                            2,
                            childSerializers[2] as kotlinx.serialization.KSerializer<Map<String, String>>,
                            attributes,
                        )
                    seen = seen or 4
                }
                3 -> {
                    // The element named label fills the value local, which is passed third after
                    // seen to the constructor.
                    value = input.decodeStringElement(descriptor, 3)
                    seen = seen or 8
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        return KeyValueRecord(seen, key, label, value, attributes)
    }
}
