/*
 * Hand-written serializer for Action in the shape of a plugin-generated one. It has a
 * three-element descriptor. The encoder always writes label and writes url and actionType only
 * when they are set. The decoder loops over element indices, records each one it sees in a bit
 * mask, and passes that mask with the raw values to Action's mask-taking constructor. Every path
 * handles actionType through Action.childSerializers[2], so that lookup must stay valid.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package accounts2

import actions.model.ActionType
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

object ActionSerializer : GeneratedSerializer<Action> {
    /**
     * Element indices follow addElement order: label 0, url 1, actionType 2. The false flag marks
     * label as not optional, and the true flags mark the other two as optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.domestic_transfers.data.dtos.accounts.Action", this, 3).apply {
        addElement("label", false)
        addElement("url", true)
        addElement("actionType", true)
    }

    override fun serialize(encoder: Encoder, value: Action) {
        val beginStructure = encoder.beginStructure(descriptor)
        beginStructure.encodeStringElement(descriptor, 0, value.label)
        // A null url is skipped unless the format asks for defaults; a non-null url is always
        // written.
        if (beginStructure.shouldEncodeElementDefault(descriptor, 1) || value.url != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.url)
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor, 2) || value.actionType != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 2, Action.childSerializers[2] as KSerializer<Any>, value.actionType)
        }
        beginStructure.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }

    /**
     * Must list one serializer per element in descriptor order, because the descriptor built with
     * this object takes its element descriptors from here.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(StringSerializer, StringSerializer.nullable, (Action.childSerializers[2] as KSerializer<Any>).nullable)
    }

    override fun deserialize(decoder: Decoder): Action {
        val beginStructure = decoder.beginStructure(descriptor)
        var label: String? = null
        var url: String? = null
        var actionType: ActionType? = null
        // Bit n is set when element n was read. For input carrying only label and actionType, the
        // mask ends as 1 + 4 = 5.
        var bitMask = 0

        var shouldDecode = true
        while (shouldDecode) {
            // Elements may arrive in any order. -1 ends the object, and any index outside 0..2
            // raises UnknownFieldException.
            val index = beginStructure.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    label = beginStructure.decodeStringElement(descriptor, 0)
                    bitMask = bitMask or (1 shl 0)
                }
                1 -> {
                    url = beginStructure.decodeNullableSerializableElement(descriptor, 1, StringSerializer, url)
                    bitMask = bitMask or (1 shl 1)
                }
                2 -> {
                    actionType = beginStructure.decodeNullableSerializableElement(descriptor, 2, Action.childSerializers[2], actionType) as ActionType?
                    bitMask = bitMask or (1 shl 2)
                }
                -1 -> shouldDecode = false
                else -> throw UnknownFieldException(index)
            }
        }
        beginStructure.endStructure(descriptor)
        return Action(bitMask, label, url, actionType)
    }
}
