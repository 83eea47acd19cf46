/*
 * Converts HistoryItem to and from a thirteen-element structure with kotlinx.serialization. Five
 * elements are required and are always written: categoryTitle, transferAmount and createDateTime
 * as plain strings, transferCurrency through CurrencySerializer, and processingState through the
 * serializer kept in HistoryItem.serializers[7]. The other eight are nullable and are written only
 * when non-null or when the format encodes defaults. deserialize fills locals as indices arrive,
 * sets bit (1 shl index) for each element, and leaves the check for missing required elements to
 * the HistoryItem constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.dto

import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encoding.Encoder as StructureEncoder
import kotlinx.serialization.encoding.Decoder as ValueDecoderBase
import kotlinx.serialization.descriptors.SerialDescriptor
import app.serializers.ProcessingState
import kotlinx.serialization.UnknownFieldException

object HistoryItemSerializer : GeneratedSerializer<HistoryItem> {
    /**
     * Index order here is the contract for serialize, deserialize, childSerializers and
     * HistoryItem's mask bits. A false flag marks a required element, and the five false entries
     * are exactly the bits in HistoryItem's 0x1e8 check.
     */
    override final val descriptor : SerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.obnolio.data.dtos.history.HistoryItem", this, 13).apply {
        addElement("iconUrl", true)
        addElement("sourceTitle", true)
        addElement("targetTitle", true)
        addElement("categoryTitle", false)
        addElement("note", true)
        addElement("transferAmount", false)
        addElement("transferCurrency", false)
        addElement("processingState", false)
        addElement("createDateTime", false)
        addElement("foreignAmount", true)
        addElement("foreignAmountCurrency", true)
        addElement("error", true)
        addElement("receiptLaunchUrl", true)
    }
    override final fun typeParametersSerializers() : Array<KSerializer<*>> { return EMPTY_SERIALIZER_ARRAY }
    /**
     * One serializer per element, in descriptor order. Required elements use non-nullable
     * serializers and optional ones use nullable serializers, matching the flags in descriptor.
     */
    override final fun childSerializers() : Array<KSerializer<*>> { val serializers = HistoryItem.serializers; val stringSerializer = StringSerializer; return arrayOf(stringSerializer.nullable, stringSerializer.nullable, stringSerializer.nullable, stringSerializer, stringSerializer.nullable, stringSerializer, CurrencySerializer, (serializers[7] as KSerializer<*>), stringSerializer, stringSerializer.nullable, CurrencySerializer.nullable, HistoryItemError.serializer().nullable, stringSerializer.nullable) }
    override final fun serialize(encoder: StructureEncoder, value: HistoryItem) {
        val obj = value as HistoryItem
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        val companion = HistoryItem.Companion
        if (output.shouldEncodeElementDefault(desc, 0) || obj.iconUrl != null) {
            output.encodeNullableSerializableElement(desc, 0, StringSerializer, obj.iconUrl)
        }
        if (output.shouldEncodeElementDefault(desc, 1) || obj.sourceTitle != null) {
            output.encodeNullableSerializableElement(desc, 1, StringSerializer, obj.sourceTitle)
        }
        if (output.shouldEncodeElementDefault(desc, 2) || obj.targetTitle != null) {
            output.encodeNullableSerializableElement(desc, 2, StringSerializer, obj.targetTitle)
        }
        // Required strings are written with no null or default test, since these properties are
        // non-null.
        output.encodeStringElement(desc, 3, obj.categoryTitle)
        if (output.shouldEncodeElementDefault(desc, 4) || obj.note != null) {
            output.encodeNullableSerializableElement(desc, 4, StringSerializer, obj.note)
        }
        output.encodeStringElement(desc, 5, obj.transferAmount)
        // The same CurrencySerializer serves both transferCurrency and foreignAmountCurrency.
        val currencySerializer = CurrencySerializer
        output.encodeSerializableElement(desc, 6, currencySerializer, obj.transferCurrency)
        // The slot is stored with a wildcard type, so it is cast to KSerializer<Any?> to accept
        // the ProcessingState value.
        output.encodeSerializableElement(desc, 7, HistoryItem.serializers[7] as KSerializer<Any?>, obj.processingState)
        output.encodeStringElement(desc, 8, obj.createDateTime)
        if (output.shouldEncodeElementDefault(desc, 9) || obj.foreignAmount != null) {
            output.encodeNullableSerializableElement(desc, 9, StringSerializer, obj.foreignAmount)
        }
        if (output.shouldEncodeElementDefault(desc, 10) || obj.foreignAmountCurrency != null) {
            output.encodeNullableSerializableElement(desc, 10, currencySerializer, obj.foreignAmountCurrency)
        }
        if (output.shouldEncodeElementDefault(desc, 11) || obj.error != null) {
            output.encodeNullableSerializableElement(desc, 11, HistoryItemError.serializer(), obj.error)
        }
        if (output.shouldEncodeElementDefault(desc, 12) || obj.receiptLaunchUrl != null) {
            output.encodeNullableSerializableElement(desc, 12, StringSerializer, obj.receiptLaunchUrl)
        }
        output.endStructure(desc)
    }
    override final fun deserialize(decoder: ValueDecoderBase) : HistoryItem {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        // Read once before the loop, so index 7 uses the same ProcessingState serializer that
        // serialize uses.
        val serializers = HistoryItem.serializers
        var decoding = true
        var seen = 0
        var iconUrl : String? = null
        var sourceTitle : String? = null
        var targetTitle : String? = null
        var categoryTitle : String? = null
        var note : String? = null
        var transferAmount : String? = null
        var transferCurrency : Currency? = null
        var processingState : ProcessingState? = null
        var createDateTime : String? = null
        var foreignAmount : String? = null
        var foreignAmountCurrency : Currency? = null
        var error : HistoryItemError? = null
        var receiptLaunchUrl : String? = null
        // Elements may arrive in any order or not at all; each absent element keeps its null and
        // leaves its bit clear.
        while (decoding) {
            val index = input.decodeElementIndex(desc)
            when (index) {
                -1 -> decoding = false
                0 -> {
                    // Passing the old value lets a repeated key replace it. Bit values are powers
                    // of two by index, from 1 for iconUrl up to 4096 for receiptLaunchUrl.
                    iconUrl = input.decodeNullableSerializableElement(desc, 0, StringSerializer, iconUrl) as String?
                    seen = seen or 1
                }
                1 -> {
                    sourceTitle = input.decodeNullableSerializableElement(desc, 1, StringSerializer, sourceTitle) as String?
                    seen = seen or 2
                }
                2 -> {
                    targetTitle = input.decodeNullableSerializableElement(desc, 2, StringSerializer, targetTitle) as String?
                    seen = seen or 4
                }
                3 -> {
                    // Required string elements use decodeStringElement, which yields a non-null
                    // String.
                    categoryTitle = input.decodeStringElement(desc, 3)
                    seen = seen or 8
                }
                4 -> {
                    note = input.decodeNullableSerializableElement(desc, 4, StringSerializer, note) as String?
                    seen = seen or 16
                }
                5 -> {
                    transferAmount = input.decodeStringElement(desc, 5)
                    seen = seen or 32
                }
                6 -> {
                    transferCurrency = input.decodeSerializableElement(desc, 6, CurrencySerializer, transferCurrency) as Currency?
                    seen = seen or 64
                }
                7 -> {
                    processingState = input.decodeSerializableElement(desc, 7, serializers[7] as KSerializer<*>, processingState) as ProcessingState?
                    seen = seen or 128
                }
                8 -> {
                    createDateTime = input.decodeStringElement(desc, 8)
                    seen = seen or 256
                }
                9 -> {
                    foreignAmount = input.decodeNullableSerializableElement(desc, 9, StringSerializer, foreignAmount) as String?
                    seen = seen or 512
                }
                10 -> {
                    foreignAmountCurrency = input.decodeNullableSerializableElement(desc, 10, CurrencySerializer, foreignAmountCurrency) as Currency?
                    seen = seen or 1024
                }
                11 -> {
                    error = input.decodeNullableSerializableElement(desc, 11, HistoryItemError.serializer(), error) as HistoryItemError?
                    seen = seen or 2048
                }
                12 -> {
                    receiptLaunchUrl = input.decodeNullableSerializableElement(desc, 12, StringSerializer, receiptLaunchUrl) as String?
                    seen = seen or 4096
                }
                else -> {
                    // An index beyond 12 aborts decoding with UnknownFieldException instead of
                    // being skipped.
                    throw UnknownFieldException(index)
                }
            }
        }
        // The structure is closed before construction, so a missing-field error from the
        // constructor comes after the decoder has finished this structure.
        input.endStructure(desc)
        // For example, input with only the five required elements gives mask 8+32+64+128+256 =
        // 488, which passes HistoryItem's check. Dropping createDateTime gives 232, and the
        // constructor throws MissingFieldException.
        return HistoryItem(seen, iconUrl, sourceTitle, targetTitle, categoryTitle, note, transferAmount, transferCurrency, processingState, createDateTime, foreignAmount, foreignAmountCurrency, error, receiptLaunchUrl)
    }
}
