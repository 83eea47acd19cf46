/*
 * Maps ValidationResponse to and from a structured format with ten named elements. serialize
 * always writes the four required elements and writes optional ones only when they differ from
 * their default or the format asks for defaults. deserialize reads elements in whatever order the
 * decoder yields them, records each in a bitmask and hands the mask to ValidationResponse's
 * constructor, which enforces required fields. childSerializers must line up with the descriptor
 * and both methods by index.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package domestic.transfer.dto

import accounts2.Account2
import accounts2.AccountBottomSheet
import accounts2.AccountSerializer
import accounts2.BottomSheetDataSerializer
import app.transfers.dto.BannerInfo
import app.transfers.dto.ValidationBannerDtoSerializer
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

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object ValidationResponseSerializer : GeneratedSerializer<ValidationResponse> {
    /**
     * The element order here fixes the index used by every encode and decode call and the bit (1
     * shl index) set during decoding; true marks an element optional. Adding or reordering
     * elements needs matching changes in both methods, childSerializers and the masks in
     * ValidationResponse.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.domestic_transfers.data.dtos.register.ValidationResponse", this, 10).apply {
        addElement("sourceAccount", false)
        addElement("targetAccount", false)
        addElement("transferId", false)
        // The wire name is confirm while the property is confirmActionData; likewise info maps to
        // validateInfo.
        addElement("confirm", true)
        addElement("transfer", false)
        addElement("info", true)
        addElement("bottomSheetData", true)
        addElement("message", true)
        addElement("banner", true)
        addElement("analyticsData", true)
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: ValidationResponse) = with(encoder.beginStructure(descriptor)) {
        encodeSerializableElement(descriptor, 0, AccountSerializer, value.sourceAccount)
        encodeSerializableElement(descriptor, 1, AccountSerializer, value.targetAccount)
        encodeStringElement(descriptor, 2, value.transferId)
        // Optional elements are skipped when still at their default of null, unless the encoder is
        // configured to encode defaults.
        if (shouldEncodeElementDefault(descriptor, 3) || value.confirmActionData != null) encodeNullableSerializableElement(descriptor, 3, ConfirmActionDataSerializer, value.confirmActionData)
        encodeSerializableElement(descriptor, 4, TransactionActionDataSerializer, value.transfer)
        if (shouldEncodeElementDefault(descriptor, 5) || value.validateInfo != null) encodeNullableSerializableElement(descriptor, 5, ValidateInfoSerializer, value.validateInfo)
        if (shouldEncodeElementDefault(descriptor, 6) || value.bottomSheetData != null) encodeNullableSerializableElement(descriptor, 6, BottomSheetDataSerializer, value.bottomSheetData)
        if (shouldEncodeElementDefault(descriptor, 7) || value.message != null) encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.message)
        if (shouldEncodeElementDefault(descriptor, 8) || value.banner != null) encodeNullableSerializableElement(descriptor, 8, ValidationBannerDtoSerializer, value.banner)
        // The default for analyticsData is an empty map, so an empty map is omitted just as null
        // is for the other optional elements.
        if (shouldEncodeElementDefault(descriptor, 9) || value.analyticsData != emptyMap<String, String>()) encodeSerializableElement(descriptor, 9, ValidationResponse.childSerializers[9] as KSerializer<Map<String, String>>, value.analyticsData)

        endStructure(descriptor)
    }

    /**
     * Returns one serializer per element, with optional ones wrapped as nullable; the
     * analyticsData entry is the same map serializer the companion array holds.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        AccountSerializer,
        AccountSerializer,
        String.serializer(),
        ConfirmActionDataSerializer.nullable,
        TransactionActionDataSerializer,
        ValidateInfoSerializer.nullable,
        BottomSheetDataSerializer.nullable,
        String.serializer().nullable,
        ValidationBannerDtoSerializer.nullable,
        ValidationResponse.childSerializers[9]!!,
    )

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): ValidationResponse = decoder.beginStructure(descriptor).run {
        // one bit per decoded element, checked by the constructor
        var bitMask = 0
        var sourceAccount: Account2? = null
        var targetAccount: Account2? = null
        var transferId: String? = null
        var confirmActionData: ConfirmActionData? = null
        var transfer: TransactionActionData? = null
        var validateInfo: Cancellable? = null
        var bottomSheetData: AccountBottomSheet? = null
        var message: String? = null
        var banner: BannerInfo? = null
        var analyticsData: Map<String, String>? = null

        // Elements may arrive in any order or be absent, so each index is handled on its own and
        // sets its own bit; an element seen twice sets the same bit again.
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                0 -> {
                    sourceAccount = decodeSerializableElement(descriptor, 0, AccountSerializer, sourceAccount)
                    // Index n sets 1 shl n, for example index 4 sets 0x10 and index 9 sets 0x200.
                    bitMask = bitMask or 0x1
                }

                1 -> {
                    targetAccount = decodeSerializableElement(descriptor, 1, AccountSerializer, targetAccount)
                    bitMask = bitMask or 0x2
                }

                2 -> {
                    transferId = decodeStringElement(descriptor, 2)
                    bitMask = bitMask or 0x4
                }

                3 -> {
                    // Nullable decoding lets an explicit null for confirm still set bit 0x8, so
                    // ValidationResponse keeps that null as a seen value.
                    confirmActionData = decodeNullableSerializableElement(descriptor, 3, ConfirmActionDataSerializer, confirmActionData)
                    bitMask = bitMask or 0x8
                }

                4 -> {
                    transfer = decodeSerializableElement(descriptor, 4, TransactionActionDataSerializer, transfer)
                    bitMask = bitMask or 0x10
                }

                5 -> {
                    validateInfo = decodeNullableSerializableElement(descriptor, 5, ValidateInfoSerializer, validateInfo)
                    bitMask = bitMask or 0x20
                }

                6 -> {
                    bottomSheetData = decodeNullableSerializableElement(descriptor, 6, BottomSheetDataSerializer, bottomSheetData)
                    bitMask = bitMask or 0x40
                }

                7 -> {
                    message = decodeNullableSerializableElement(descriptor, 7, String.serializer(), message)
                    bitMask = bitMask or 0x80
                }

                8 -> {
                    banner = decodeNullableSerializableElement(descriptor, 8, ValidationBannerDtoSerializer, banner)
                    bitMask = bitMask or 0x100
                }

                9 -> {
                    analyticsData = decodeSerializableElement(descriptor, 9, ValidationResponse.childSerializers[9] as KSerializer<Map<String, String>>, analyticsData)
                    bitMask = bitMask or 0x200
                }

                -1 -> break
                else -> throw UnknownFieldException(index)
            }
        }

        // endStructure must follow the last element so the decoder can finish the structure before
        // the object is built.
        endStructure(descriptor)

        // Missing required elements are not detected here but by the constructor's mask check; for
        // example a response with only transferId and transfer gives 0x14, which lacks 0x1 and
        // 0x2, so construction throws a missing-field exception.
        ValidationResponse(
            bitMask,
            sourceAccount,
            targetAccount,
            transferId,
            confirmActionData,
            transfer,
            validateInfo,
            bottomSheetData,
            message,
            banner,
            analyticsData,
        )
    }
}
