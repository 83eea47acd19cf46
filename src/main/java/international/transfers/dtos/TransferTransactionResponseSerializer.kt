/*
 * Converts TransferTransactionResponse to and from a seven-element structure: a required status
 * followed by optional title, app review data, widget list, button data, transferId and analytics
 * map. Encoding always writes status, and writes each optional element only when it differs from
 * its default (null, empty list or empty map) or the format asks for defaults. Nested app review
 * and button elements are delegated to their own serializer objects in this package, while status,
 * widgets and analyticsData use serializers from the response class's companion array at indices
 * 0, 3 and 6. Decoding gathers elements in any order into nullable locals, marks seen indices in a
 * bit mask and passes both to the response's mask constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

@file:OptIn(InternalSerializationApi::class)

package international.transfers.dtos

import app.transfer7.ActionStatus
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object TransferTransactionResponseSerializer : GeneratedSerializer<TransferTransactionResponse> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("kz.garroro.mobile.international_transfers.legacy_transfers.confirm.data.dtos.TransferTransactionResponseInternationalTransfers", this, 7).apply {
            // Only status is marked required; the other six flags tell the format those elements
            // may be absent.
            addElement("status", false)
            addElement("title", true)
            addElement("appReview", true)
            addElement("widgets", true)
            addElement("button", true)
            // This transferId is optional and nullable, unlike the required transferId in the
            // request types.
            addElement("transferId", true)
            addElement("analyticsData", true)
        }

    override fun serialize(encoder: Encoder, value: TransferTransactionResponse) {
        val compositeOutput = encoder.beginStructure(descriptor)
        // Status is written unconditionally, unlike every later element.
        compositeOutput.encodeSerializableElement(descriptor, 0, TransferTransactionResponse.childSerializers[0] as KSerializer<ActionStatus>, value.status)
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.title != null) {
            compositeOutput.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.title)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 2) || value.appReviewAlert != null) {
            // A non-null review object is written through its own serializer, giving a nested
            // structure with timestamp and, when non-empty, analyticsData.
            compositeOutput.encodeNullableSerializableElement(descriptor, 2, AppReviewDataInternationalTransfersSerializer, value.appReviewAlert)
        }
        // Widgets are compared with an empty list, so an empty list is omitted unless defaults are
        // encoded; widgets is written with a non-nullable list serializer.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 3) || value.widgets != emptyList<String>()) {
            compositeOutput.encodeSerializableElement(descriptor, 3, TransferTransactionResponse.childSerializers[3] as KSerializer<List<String>>, value.widgets)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 4) || value.button != null) {
            // Both button fields may be null, so a non-null button can still encode as an empty
            // nested structure.
            compositeOutput.encodeNullableSerializableElement(descriptor, 4, ThankYouPageButtonDataSerializer, value.button)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 5) || value.transferId != null) {
            compositeOutput.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.transferId)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 6) || value.analyticsData != emptyMap<String, String>()) {
            compositeOutput.encodeSerializableElement(descriptor, 6, TransferTransactionResponse.childSerializers[6] as KSerializer<Map<String, String>>, value.analyticsData)
        }
        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): TransferTransactionResponse {
        val compositeInput = decoder.beginStructure(descriptor)
        var inputContinue = true
        var inputIndex = 0
        var bitMask0 = 0
        // Every local starts null, and an element missing from the input keeps both its local null
        // and its mask bit clear.
        var status: ActionStatus? = null
        var title: String? = null
        var appReviewAlert: AppReviewDataInternationalTransfers? = null
        var widgets: List<String>? = null
        var button: ThankYouPageButtonDataInternationalTransfers? = null
        var transferId: String? = null
        var analyticsData: Map<String, String>? = null
        while (inputContinue) {
            inputIndex = compositeInput.decodeElementIndex(descriptor)
            when (inputIndex) {
                CompositeDecoder.DECODE_DONE -> inputContinue = false
                0 -> {
                    bitMask0 = bitMask0 or 0x00000001
                    status = compositeInput.decodeSerializableElement(descriptor, 0, TransferTransactionResponse.childSerializers[0] as KSerializer<ActionStatus>, status)
                }
                1 -> {
                    title = compositeInput.decodeNullableSerializableElement(descriptor, 1, String.serializer(), title)
                    bitMask0 = bitMask0 or 0x00000002
                }
                2 -> {
                    appReviewAlert = compositeInput.decodeNullableSerializableElement(descriptor, 2, AppReviewDataInternationalTransfersSerializer, appReviewAlert)
                    bitMask0 = bitMask0 or 0x00000004
                }
                3 -> {
                    widgets = compositeInput.decodeSerializableElement(descriptor, 3, TransferTransactionResponse.childSerializers[3] as KSerializer<List<String>>, widgets)
                    bitMask0 = bitMask0 or 0x00000008
                }
                4 -> {
                    button = compositeInput.decodeNullableSerializableElement(descriptor, 4, ThankYouPageButtonDataSerializer, button)
                    bitMask0 = bitMask0 or 0x00000010
                }
                5 -> {
                    transferId = compositeInput.decodeNullableSerializableElement(descriptor, 5, String.serializer(), transferId)
                    bitMask0 = bitMask0 or 0x00000020
                }
                6 -> {
                    // For example, input with only status and analyticsData gives bitMask0 = 0x41,
                    // leaving the bits for title through transferId clear.
                    analyticsData = compositeInput.decodeSerializableElement(descriptor, 6, TransferTransactionResponse.childSerializers[6] as KSerializer<Map<String, String>>, analyticsData)
                    bitMask0 = bitMask0 or 0x00000040
                }
                else -> throw UnknownFieldException(inputIndex)
            }
        }
        compositeInput.endStructure(descriptor)
        // The mask goes first; its bit values 0x01 through 0x40 line up with element indices 0
        // through 6.
        return TransferTransactionResponse(bitMask0, status, title, appReviewAlert, widgets, button, transferId, analyticsData)
    }

    /**
     * The casts assume the companion array holds the status, list and map serializers at indices
     * 0, 3 and 6; the descriptor reads this array by index.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            TransferTransactionResponse.childSerializers[0] as KSerializer<ActionStatus>,
            String.serializer().nullable,
            AppReviewDataInternationalTransfersSerializer.nullable,
            TransferTransactionResponse.childSerializers[3] as KSerializer<List<String>>,
            ThankYouPageButtonDataSerializer.nullable,
            String.serializer().nullable,
            TransferTransactionResponse.childSerializers[6] as KSerializer<Map<String, String>>
        )
    }
}
