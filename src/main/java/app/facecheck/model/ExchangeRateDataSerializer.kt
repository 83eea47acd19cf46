/*
 * Encodes and decodes ExchangeRateData by hand against a four-element descriptor. The descriptor
 * fixes element indexes 0 to 3 and which of them are optional. serialize writes the elements in
 * index order. deserialize accepts them in whatever order the decoder reports and records each
 * arrival in a bit mask, then rejects input that lacks a required element. Only alert may be left
 * out: it is written only when it is non-null or when the format asks for defaults, and it comes
 * back as null when absent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.facecheck.model

import currency.Currency
import currency.CurrencySerializer
import java.math.BigDecimal
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import serialization.bigdecimal.BigDecimalSerializer
import transfers.MileVelData
import transfers.MileVelDataSerializer

@OptIn(InternalSerializationApi::class)
object ExchangeRateDataSerializer : GeneratedSerializer<ExchangeRateData> {
    /**
     * The order of elements here sets the indexes that serialize, deserialize and childSerializers
     * use. The boolean on each addElement marks the element optional, so only alert may be missing
     * from input.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("kz.garroro.mobile.international_transfers.data.dtos.ExchangeRateData", this, 4).apply {
            addElement("fromCurrency", false)
            addElement("toCurrency", false)
            addElement("rate", false)
            addElement("alert", true)
        }

    /**
     * Holds one serializer per descriptor index, in the same order. alert's serializer is wrapped
     * nullable because the property can hold null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        CurrencySerializer,
        CurrencySerializer,
        BigDecimalSerializer,
        MileVelDataSerializer.nullable,
    )

    override fun serialize(encoder: Encoder, value: ExchangeRateData) {
        val out = encoder.beginStructure(descriptor)
        out.encodeSerializableElement(descriptor, 0, CurrencySerializer, value.fromCurrency)
        out.encodeSerializableElement(descriptor, 1, CurrencySerializer, value.toCurrency)
        out.encodeSerializableElement(descriptor, 2, BigDecimalSerializer, value.rate)
        // Skips alert when it is null, which is its default, unless the format asks for defaults
        // to be written (in Json, the encodeDefaults setting). A non-null alert is always written.
        if (out.shouldEncodeElementDefault(descriptor, 3) || value.alert != null) {
            out.encodeNullableSerializableElement(descriptor, 3, MileVelDataSerializer, value.alert)
        }
        out.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ExchangeRateData {
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        var fromCurrency: Currency? = null
        var toCurrency: Currency? = null
        var rate: BigDecimal? = null
        var alert: MileVelData? = null
        // Bit n is set once element n has been read: 1 is fromCurrency, 2 is toCurrency, 4 is rate
        // and 8 is alert.
        var mask = 0
        loop@ while (true) {
            // Returns the next element's index, or -1 when the structure is finished. Any index
            // outside 0..3 raises UnknownFieldException.
            val index: Int = input.decodeElementIndex(descriptor)
            when (index) {
                -1 -> break@loop
                0 -> {
                    // The current value is passed as the previous value, so a repeated key is
                    // decoded with the earlier result available to the serializer.
                    fromCurrency = input.decodeSerializableElement(descriptor, 0, CurrencySerializer, fromCurrency)
                    mask = mask or 1
                }
                1 -> {
                    toCurrency = input.decodeSerializableElement(descriptor, 1, CurrencySerializer, toCurrency)
                    mask = mask or 2
                }
                2 -> {
                    rate = input.decodeSerializableElement(descriptor, 2, BigDecimalSerializer, rate)
                    mask = mask or 4
                }
                3 -> {
                    alert = input.decodeNullableSerializableElement(descriptor, 3, MileVelDataSerializer, alert)
                    mask = mask or 8
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // fromCurrency, toCurrency and rate are required
        if (7 != (mask and 7)) {
            // Example: input holding only fromCurrency and rate gives mask 1 or 4 = 5. Since 5 and
            // 7 is 5, not 7, this throws, and the descriptor lets the exception name toCurrency as
            // the missing field.
            throwMissingFieldException(mask, 7, descriptor)
        }
        // These casts cannot meet null because the mask check has already proved that all three
        // required values were read. alert stays null when it never arrived.
        return ExchangeRateData(
            fromCurrency as Currency,
            toCurrency as Currency,
            rate as BigDecimal,
            alert,
        )
    }
}
