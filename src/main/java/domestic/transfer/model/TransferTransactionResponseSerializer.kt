/*
 * Maps TransferTransactionResponse to an eight-element structure with a required "status" and
 * seven optional elements; the "appReview" element holds the appReviewAlert property.
 * Serialization always writes the status and skips each other element when it holds its fallback
 * value (null, an empty list or an empty map), unless the encoder asks for defaults.
 * Deserialization reads elements in any order, sets bit 1 shl index in a mask for each, and passes
 * the mask and eight values to the response constructor, which applies the required check and the
 * fallbacks. The enum, list and map serializers come from
 * TransferTransactionResponse.childSerializers, and the others are named directly.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package domestic.transfer.model

import app.transfer7.ActionStatus
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object TransferTransactionResponseSerializer : GeneratedSerializer<Any> {
    /**
     * This element order defines the indices used in every when branch and the bit values 1 to
     * 128. The serial name "appReview" differs from the property name appReviewAlert, so input
     * keys must follow this list.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("kz.garroro.domestic_transfers.data.dtos.process.TransferTransactionResponse", this, 8).apply {
            this.addElement("status", false)
            this.addElement("title", true)
            this.addElement("ecommInfo", true)
            this.addElement("appReview", true)
            this.addElement("widgets", true)
            this.addElement("button", true)
            this.addElement("transferId", true)
            this.addElement("analyticsData", true)
        }

    override fun serialize(encoder: Encoder, value: Any) {
        value as TransferTransactionResponse

        val pluginGeneratedSerialDescriptor = this.descriptor
        val compositeEncoder = encoder.beginStructure(pluginGeneratedSerialDescriptor)

        val kSerializerArray = TransferTransactionResponse.childSerializers

        // The status is written unconditionally through the enum serializer at index 0 of
        // childSerializers, which is cast so that it accepts the nullable property.
        compositeEncoder.encodeSerializableElement(
            pluginGeneratedSerialDescriptor,
            0,
            kSerializerArray[0] as KSerializer<Any?>,
            value.actionStatus,
        )

        if (compositeEncoder.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 1) || value.title != null) {
            compositeEncoder.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, StringSerializer, value.title)
        }

        if (compositeEncoder.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 2) || value.ecommInfo != null) {
            compositeEncoder.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 2, EcomInfo.serializer(), value.ecommInfo)
        }

        if (compositeEncoder.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 3) || value.appReviewAlert != null) {
            // AppReviewSerializer handles the nested review, so its own rules apply inside it:
            // timestamp is not optional, and an empty analytics map there is left out too.
            compositeEncoder.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 3, AppReviewSerializer, value.appReviewAlert)
        }

        // Widgets are skipped when the list equals an empty list, matching the constructor
        // fallback, while a one-entry list is always written through the list serializer at index
        // 4.
        if (compositeEncoder.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 4) || value.widgets != emptyList<ReceiptDataBase>()) {
            compositeEncoder.encodeSerializableElement(pluginGeneratedSerialDescriptor, 4, kSerializerArray[4] as KSerializer<Any?>, value.widgets)
        }

        if (compositeEncoder.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 5) || value.button != null) {
            compositeEncoder.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 5, ThankYouPageButtonModel.serializer(), value.button)
        }

        if (compositeEncoder.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 6) || value.transferId != null) {
            compositeEncoder.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 6, StringSerializer, value.transferId)
        }

        // Example: an empty analyticsData with defaults off writes nothing for index 7, and
        // decoding that output gives emptyMap again through the constructor.
        if (compositeEncoder.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 7) || value.analyticsData != emptyMap<String, String>()) {
            compositeEncoder.encodeSerializableElement(pluginGeneratedSerialDescriptor, 7, kSerializerArray[7] as KSerializer<Any?>, value.analyticsData)
        }

        compositeEncoder.endStructure(pluginGeneratedSerialDescriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        super.typeParametersSerializers()

    /**
     * Entries 0, 4 and 7 come from the companion array, where those slots are filled. The
     * remaining entries wrap the directly named serializers as nullable, matching the nullable
     * element calls in serialize and deserialize.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val kSerializerArray = TransferTransactionResponse.childSerializers

        return arrayOf(
            kSerializerArray[0]!!,
            StringSerializer.nullable,
            EcomInfo.serializer().nullable,
            AppReviewSerializer.nullable,
            kSerializerArray[4]!!,
            ThankYouPageButtonModel.serializer().nullable,
            StringSerializer.nullable,
            kSerializerArray[7]!!,
        )
    }

    override fun deserialize(decoder: Decoder): Any {
        val pluginGeneratedSerialDescriptor = this.descriptor
        val compositeDecoder = decoder.beginStructure(pluginGeneratedSerialDescriptor)

        val kSerializerArray = TransferTransactionResponse.childSerializers

        // Each local starts at null and each bit at 0, so an element the input lacks keeps null
        // here and is then replaced by the constructor's fallback.
        var bitMask0 = 0
        var local0: ActionStatus? = null
        var local1: String? = null
        var local2: EcomInfo? = null
        var local3: AppReview? = null
        var local4: List<ReceiptDataBase>? = null
        var local5: ThankYouPageButtonModel? = null
        var local6: String? = null
        var local7: Map<String, String>? = null
        var decodingFinished = true

        // The loop stops only on -1 from decodeElementIndex. An index of 8 or more, or any other
        // negative code, throws UnknownFieldException.
        while (decodingFinished) {
            when (val index = compositeDecoder.decodeElementIndex(pluginGeneratedSerialDescriptor)) {
                -1 -> decodingFinished = false
                0 -> {
                    // On repeated keys the earlier value is passed in, and for every index the
                    // later reading is the one kept in the local.
                    local0 = compositeDecoder.decodeSerializableElement(pluginGeneratedSerialDescriptor, 0, kSerializerArray[0]!!, local0) as ActionStatus?
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    local1 = compositeDecoder.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, StringSerializer, local1) as String?
                    bitMask0 = bitMask0 or 2
                }
                2 -> {
                    local2 = compositeDecoder.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 2, EcomInfo.serializer(), local2) as EcomInfo?
                    bitMask0 = bitMask0 or 4
                }
                3 -> {
                    local3 = compositeDecoder.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 3, AppReviewSerializer, local3) as AppReview?
                    bitMask0 = bitMask0 or 8
                }
                4 -> {
                    // The list serializer from the companion decodes each element through
                    // PolymorphicTypeSerializer.instance wrapped as nullable.
                    local4 = compositeDecoder.decodeSerializableElement(pluginGeneratedSerialDescriptor, 4, kSerializerArray[4]!!, local4) as List<ReceiptDataBase>?
                    bitMask0 = bitMask0 or 16
                }
                5 -> {
                    local5 = compositeDecoder.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 5, ThankYouPageButtonModel.serializer(), local5) as ThankYouPageButtonModel?
                    bitMask0 = bitMask0 or 32
                }
                6 -> {
                    local6 = compositeDecoder.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 6, StringSerializer, local6) as String?
                    bitMask0 = bitMask0 or 64
                }
                7 -> {
                    local7 = compositeDecoder.decodeSerializableElement(pluginGeneratedSerialDescriptor, 7, kSerializerArray[7]!!, local7) as Map<String, String>?
                    bitMask0 = bitMask0 or 128
                }
                else -> throw UnknownFieldException(index)
            }
        }

        compositeDecoder.endStructure(pluginGeneratedSerialDescriptor)

        // Example: an input with only status and title gives bitMask0 of 3, so the constructor
        // passes the status check, keeps title and sets widgets to an empty list and analyticsData
        // to an empty map.
        return TransferTransactionResponse(
            bitMask0,
            local0,
            local1,
            local2,
            local3,
            local4,
            local5,
            local6,
            local7,
        )
    }
}
