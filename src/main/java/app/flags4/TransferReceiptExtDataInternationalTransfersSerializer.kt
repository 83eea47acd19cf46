/*
 * Converts TransferReceiptExtDataInternationalTransfers to and from a structure of three optional
 * nullable strings at element indices 0, 1 and 2: "title", "description" and "launchUrl".
 * serialize skips each null element unless the format asks for defaults, so an all-null object
 * encodes as an empty structure. deserialize accepts the elements in any order and sets bit 1, 2
 * or 4 of a mask for each index it meets. It then passes the mask and the values to the class
 * constructor, which nulls every field whose bit is clear.
 */
@file:OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package app.flags4

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object TransferReceiptExtDataInternationalTransfersSerializer : GeneratedSerializer<TransferReceiptExtDataInternationalTransfers> {
    /**
     * Each true flag marks its element as optional, so input that is missing any or all of the
     * three still decodes.
     */
    override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.mobile.international_transfers.legacy_transfers.data.models.TransferReceiptExtDataInternationalTransfers", this, 3).apply {
        addElement("title", true)
        addElement("description", true)
        addElement("launchUrl", true)
    }

    override fun serialize(encoder: Encoder, value: TransferReceiptExtDataInternationalTransfers) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        // optional fields are skipped while they hold their default null
        if (output.shouldEncodeElementDefault(serialDesc, 0) || value.title != null) {
            // When the format requests defaults and title is null, this writes an explicit null
            // element.
            output.encodeNullableSerializableElement(serialDesc, 0, StringSerializer, value.title)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 1) || value.description != null) {
            output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer, value.description)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 2) || value.launchUrl != null) {
            output.encodeNullableSerializableElement(serialDesc, 2, StringSerializer, value.launchUrl)
        }
        output.endStructure(serialDesc)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Each element uses the nullable form of StringSerializer, matching the String?
        // properties, listed in index order 0 to 2.
        val stringSerializer = StringSerializer
        return arrayOf(
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable
        )
    }

    override fun deserialize(decoder: Decoder): TransferReceiptExtDataInternationalTransfers {
        val serialDesc = descriptor
        val input = decoder.beginStructure(serialDesc)
        var continueDecoding = 1
        var seen0 = 0
        var title: String? = null
        var description: String? = null
        var launchUrl: String? = null
        while (continueDecoding != 0) {
            // -1 stops the loop; the nested checks send 0, 1 and 2 to title, description and
            // launchUrl and throw UnknownFieldException for any other index.
            val index = input.decodeElementIndex(serialDesc)
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            throw UnknownFieldException(index)
                        }

                        // The earlier value is passed as previousValue; if the key repeats, the
                        // later decoded value is the one kept.
                        launchUrl = input.decodeNullableSerializableElement(serialDesc, 2, StringSerializer, launchUrl)
                        seen0 = seen0 or 4
                    } else {
                        description = input.decodeNullableSerializableElement(serialDesc, 1, StringSerializer, description)
                        seen0 = seen0 or 2
                    }
                } else {
                    // Example: input holding only title and launchUrl sets bits 1 and 4, giving
                    // seen0 = 5 and leaving description null.
                    title = input.decodeNullableSerializableElement(serialDesc, 0, StringSerializer, title)
                    seen0 = seen0 or 1
                }
            } else {
                continueDecoding = 0
            }
        }
        input.endStructure(serialDesc)
        // A field decoded as an explicit null still has its bit set, so it stays null after the
        // constructor's mask check.
        return TransferReceiptExtDataInternationalTransfers(seen0, title, description, launchUrl)
    }
}
