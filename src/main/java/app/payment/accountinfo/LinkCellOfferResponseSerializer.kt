/*
 * Converts LinkCellOfferResponse to and from a structured encoding with four optional elements:
 * three nullable strings and a nullable items list. The serializer for the list is taken from
 * LinkCellOfferResponse.childSerializers()[3], both when writing and when reading. serialize
 * writes an element only when it is non-null or the encoder asks for defaults. deserialize accepts
 * the elements in any order until the decoder signals the end, and leaves each absent one null.
 * Indexes 0–3 must agree across the descriptor, both methods and childSerializers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.payment.accountinfo

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object LinkCellOfferResponseSerializer : GeneratedSerializer<LinkCellOfferResponse> {
    /**
     * The true flag on each element marks it optional, so a decoder accepts input that omits it;
     * there are no required fields here.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "kz.garroro.mobile.opay.impl.data.dtos.paymentData.account.info.LinkCellOfferResponse",
            this,
            4
        ).apply {
            addElement("headerText", true)
            addElement("buttonText", true)
            addElement("buttonUrl", true)
            addElement("items", true)
        }

    override fun serialize(encoder: Encoder, value: LinkCellOfferResponse) {
        val output = encoder.beginStructure(descriptor)
        output.let {
            val serialDesc = descriptor
            // A null element is skipped unless the format encodes defaults. For example, with
            // headerText null and defaults off, nothing is written for index 0; with headerText
            // "Hi", it is written whatever the setting.
            if (it.shouldEncodeElementDefault(serialDesc, 0) || value.headerText != null) {
                it.encodeNullableSerializableElement(serialDesc, 0, StringSerializer, value.headerText)
            }
            LinkCellOfferResponse.let { lcoResp ->
                val serialDesc1 = descriptor
                if (output.shouldEncodeElementDefault(serialDesc1, 1) || value.buttonText != null) {
                    output.encodeNullableSerializableElement(serialDesc1, 1, StringSerializer, value.buttonText)
                }
            }
            LinkCellOfferResponse.let { lcoResp ->
                val serialDesc1 = descriptor
                if (output.shouldEncodeElementDefault(serialDesc1, 2) || value.buttonUrl != null) {
                    output.encodeNullableSerializableElement(serialDesc1, 2, StringSerializer, value.buttonUrl)
                }
            }
            LinkCellOfferResponse.let { lcoResp ->
                val serialDesc1 = descriptor
                // The items serializer is cast to KSerializer<Any> so it can be passed to the
                // untyped encode call; its real element type is not checked here.
                if (output.shouldEncodeElementDefault(serialDesc1, 3) || value.items != null) {
                    output.encodeNullableSerializableElement(
                        serialDesc1,
                        3,
                        LinkCellOfferResponse.childSerializers()[3] as KSerializer<Any>,
                        value.items
                    )
                }
            }
        }
        // endStructure has to come after every element write to close the structure opened by
        // beginStructure.
        output.endStructure(descriptor)
    }

    /**
     * Entries follow descriptor index order; nullable wrapping lets each element hold null,
     * matching the nullable properties.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            (LinkCellOfferResponse.childSerializers()[3] as KSerializer<Any>).nullable
        )
    }

    override fun deserialize(decoder: Decoder): LinkCellOfferResponse {
        val input = decoder.beginStructure(descriptor)
        // The child serializers are fetched once before the loop, and index 3 is reused each time
        // items appears.
        val childSerializers = LinkCellOfferResponse.childSerializers()
        var headerText: String? = null
        var buttonText: String? = null
        var buttonUrl: String? = null
        var items: List<*>? = null
        var loop = true
        while (loop) {
            // decodeElementIndex returns -1 once the input is exhausted. Any index other than 0–3
            // throws UnknownFieldException. The current value is passed as the previous value to
            // each decode call.
            val idx = input.decodeElementIndex(descriptor)
            when {
                idx == -1 -> loop = false
                idx == 0 -> {
                    headerText = input.decodeNullableSerializableElement(descriptor, 0, StringSerializer, headerText)
                }

                idx == 1 -> {
                    buttonText = input.decodeNullableSerializableElement(descriptor, 1, StringSerializer, buttonText)
                }

                idx == 2 -> {
                    buttonUrl = input.decodeNullableSerializableElement(descriptor, 2, StringSerializer, buttonUrl)
                }

                idx == 3 -> {
                    // The decoded value is only known to be a List<*>, so it is cast here, with
                    // the element type settled at construction.
                    items = input.decodeNullableSerializableElement(descriptor, 3, childSerializers[3], items) as List<*>?
                }

                else -> throw UnknownFieldException(idx)
            }
        }
        input.endStructure(descriptor)
        // The cast to List<InformerData>? is unchecked, so a list holding other element types is
        // not caught here.
        return LinkCellOfferResponse(headerText, buttonText, buttonUrl, items as List<InformerData>?)
    }
}
