/*
 * Serializes SubscriptionInfoExt.Inverted as a six-element structure in which every element is an
 * optional nullable string. On encoding, each element is written only when its value is non-null
 * or when shouldEncodeElementDefault says the format wants defaults, so a format that skips
 * defaults omits null fields. On decoding, elements are taken in any order and each sets its bit
 * in seenMask. The mask goes to Inverted's mask constructor, which nulls every field whose bit is
 * clear. Element indices, mask bits and constructor parameters must all stay in the same
 * declaration order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(InternalSerializationApi::class)

package app.serializers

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

object SubscriptionInfoExtInvertedSerializer : GeneratedSerializer<SubscriptionInfoExt.Inverted> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("kz.garroro.obnolio.data.dtos.SubscriptionInfoExt.Inverted", this, 6).apply {
            // true marks each element optional, so a missing key is not an error and the field
            // stays null.
            addElement("sourceIconUrl", true)
            addElement("targetIconUrl", true)
            addElement("sourceToTargetLaunchUrl", true)
            addElement("targetToSourceLaunchUrl", true)
            addElement("sourceAccountLabel", true)
            addElement("targetAccountLabel", true)
        }

    override fun serialize(encoder: Encoder, value: SubscriptionInfoExt.Inverted) {
        val enc = encoder.beginStructure(descriptor)
        // Example: with sourceIconUrl null and a format that skips defaults, this check is false
        // and no sourceIconUrl key is written. A decoder then leaves bit 0x1 clear and produces
        // null again.
        if (enc.shouldEncodeElementDefault(descriptor, 0) || value.sourceIconUrl != null) {
            enc.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.sourceIconUrl)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 1) || value.targetIconUrl != null) {
            enc.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.targetIconUrl)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 2) || value.sourceToTargetLaunchUrl != null) {
            enc.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.sourceToTargetLaunchUrl)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 3) || value.targetToSourceLaunchUrl != null) {
            enc.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.targetToSourceLaunchUrl)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 4) || value.sourceAccountLabel != null) {
            enc.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.sourceAccountLabel)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 5) || value.targetAccountLabel != null) {
            enc.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.targetAccountLabel)
        }
        enc.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    /**
     * The nullable wrappers match how serialize and deserialize treat every element, and the order
     * must match descriptor indices 0 through 5.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
    )

    override fun deserialize(decoder: Decoder): SubscriptionInfoExt.Inverted {
        val dec = decoder.beginStructure(descriptor)
        var sourceIconUrl: String? = null
        var targetIconUrl: String? = null
        var sourceToTargetLaunchUrl: String? = null
        var targetToSourceLaunchUrl: String? = null
        var sourceAccountLabel: String? = null
        var targetAccountLabel: String? = null
        var seenMask = 0
        var loop = true
        while (loop) {
            // The input order is not fixed. A JSON object with targetAccountLabel before
            // sourceIconUrl yields index 5 and then index 0, giving seenMask 0x21.
            when (val idx = dec.decodeElementIndex(descriptor)) {
                0 -> {
                    // The current value is passed as the previous value, as the decoding call
                    // expects. An explicit null in the input still sets the bit and yields null.
                    sourceIconUrl = dec.decodeNullableSerializableElement(descriptor, 0, String.serializer(), sourceIconUrl)
                    seenMask = seenMask or 0x1
                }
                1 -> {
                    targetIconUrl = dec.decodeNullableSerializableElement(descriptor, 1, String.serializer(), targetIconUrl)
                    seenMask = seenMask or 0x2
                }
                2 -> {
                    sourceToTargetLaunchUrl = dec.decodeNullableSerializableElement(descriptor, 2, String.serializer(), sourceToTargetLaunchUrl)
                    seenMask = seenMask or 0x4
                }
                3 -> {
                    targetToSourceLaunchUrl = dec.decodeNullableSerializableElement(descriptor, 3, String.serializer(), targetToSourceLaunchUrl)
                    seenMask = seenMask or 0x8
                }
                4 -> {
                    sourceAccountLabel = dec.decodeNullableSerializableElement(descriptor, 4, String.serializer(), sourceAccountLabel)
                    seenMask = seenMask or 0x10
                }
                5 -> {
                    targetAccountLabel = dec.decodeNullableSerializableElement(descriptor, 5, String.serializer(), targetAccountLabel)
                    seenMask = seenMask or 0x20
                }
                -1 -> loop = false
                else -> throw UnknownFieldException(idx)
            }
        }
        // endStructure must follow the loop so that the format can finish reading the structure.
        dec.endStructure(descriptor)
        // For seenMask 0x21, the result has sourceIconUrl and targetAccountLabel set and the other
        // four fields null.
        return SubscriptionInfoExt.Inverted(
            seenMask,
            sourceIconUrl,
            targetIconUrl,
            sourceToTargetLaunchUrl,
            targetToSourceLaunchUrl,
            sourceAccountLabel,
            targetAccountLabel
        )
    }
}
