/*
 * Reads and writes ActionData as a three-element structure: label, url and actionType. deserialize
 * collects elements as they arrive and records each in a bit mask. ActionData's seen-constructor
 * uses that mask to require label and to null the absent fields. serialize always writes label,
 * and writes the other two only when set or when the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.facecheck.model

import actions.model.ActionType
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
@Suppress("UNCHECKED_CAST")
object ActionDataSerializer : GeneratedSerializer<ActionData> {
    /**
     * The addElement order fixes the indices used by childSerializers, deserialize and serialize;
     * label is the only element not marked optional.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("kz.garroro.mobile.international_transfers.data.dtos.ActionData", this, 3).apply {
            addElement("label", false)
            addElement("url", true)
            addElement("actionType", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        val kSerializerArr = ActionData.childSerializers
        val stringSerializer = String.serializer()
        // The nullable wrappers let url and actionType carry an explicit null.
        return arrayOf(stringSerializer, stringSerializer.nullable, (kSerializerArr[2] as KSerializer<ActionType>).nullable)
    }

    override fun deserialize(decoder: Decoder): ActionData {
        val compositeDecoder = decoder.beginStructure(descriptor)
        val kSerializerArr = ActionData.childSerializers
        var label: String? = null
        var reading = true
        var seen = 0
        var url: String? = null
        var actionType: ActionType? = null
        // Loops until decodeElementIndex returns -1, so elements may arrive in any order; an index
        // outside 0..2 throws UnknownFieldException.
        while (reading) {
            val index = compositeDecoder.decodeElementIndex(descriptor)
            if (index != -1) {
                if (index == 0) {
                    label = compositeDecoder.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                } else if (index == 1) {
                    // Passing back the value read so far lets a repeated key replace the earlier
                    // one.
                    url = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), url)
                    seen = seen or 2
                } else if (index == 2) {
                    actionType = compositeDecoder.decodeNullableSerializableElement(
                        descriptor, 2, kSerializerArr[2] as KSerializer<ActionType>, actionType
                    )
                    seen = seen or 4
                } else {
                    throw UnknownFieldException(index)
                }
            } else {
                reading = false
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Example: input with only label yields seen 1, so url and actionType end up null; input
        // without label throws in the constructor.
        return ActionData(seen, label, url, actionType)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun serialize(encoder: Encoder, value: ActionData) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeStringElement(descriptor, 0, value.label)
        // A null url is left out unless the encoder wants defaults, and decoding the omitted url
        // restores null because bit 2 stays clear.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.url != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.url)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.actionType != null) {
            compositeEncoder.encodeNullableSerializableElement(
                descriptor, 2, ActionData.childSerializers[2] as KSerializer<ActionType>, value.actionType
            )
        }
        compositeEncoder.endStructure(descriptor)
    }
}
