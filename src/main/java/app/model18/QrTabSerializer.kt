/*
 * kotlinx.serialization serializer for QrTab with a single required element, launchUrl. serialize
 * writes that one string. deserialize reads until the end of the structure, marks the mask as 1
 * once launchUrl is read, and leaves the check for a missing value to QrTab's bitmask constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package app.model18

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object QrTabSerializer : GeneratedSerializer<QrTab> {
    /**
     * One element, and it is not optional, so its absence is an error when decoding.
     */
    override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.mobile.international_transfers.data.dtos.target_category.CategoryTabExtData.QrTab", this, 1).apply {
        addElement("launchUrl", false)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer)

    override fun deserialize(decoder: Decoder): QrTab {
        val pluginGeneratedSerialDescriptor = descriptor
        val compositeDecoder = decoder.beginStructure(pluginGeneratedSerialDescriptor)
        var z = true
        var str: String? = null
        var i = 0
        // Loops until -1; any index other than 0 raises UnknownFieldException.
        while (z) {
            val decodeElementIndex = compositeDecoder.decodeElementIndex(pluginGeneratedSerialDescriptor)
            if (decodeElementIndex == -1) {
                z = false
            } else if (decodeElementIndex == 0) {
                str = compositeDecoder.decodeStringElement(pluginGeneratedSerialDescriptor, 0)
                // i is set to 1 directly because bit 1 is the only bit there is.
                i = 1
            } else {
                throw UnknownFieldException(decodeElementIndex)
            }
        }
        compositeDecoder.endStructure(pluginGeneratedSerialDescriptor)
        // With empty input i stays 0, and the constructor throws for the missing launchUrl.
        return QrTab(i, str)
    }

    override fun serialize(encoder: Encoder, value: QrTab) {
        val pluginGeneratedSerialDescriptor = descriptor
        val compositeEncoder = encoder.beginStructure(pluginGeneratedSerialDescriptor)
        // launchUrl is always written, so encoded output always holds the element the decoder
        // requires.
        compositeEncoder.encodeStringElement(pluginGeneratedSerialDescriptor, 0, value.launchUrl)
        compositeEncoder.endStructure(pluginGeneratedSerialDescriptor)
    }
}
