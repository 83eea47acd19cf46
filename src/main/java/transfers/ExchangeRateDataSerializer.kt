/*
 * Writes and reads ExchangeRateData as four elements: two currencies through CurrencySerializer,
 * the rate through BigDecimalSerializer and an optional alert through MileVelDataSerializer. The
 * first three are marked non-optional in the descriptor and always written; the alert is written
 * only when present or when the format asks for defaults. Reading collects elements into untyped
 * slots, records each in bitMask0, then refuses to build the object unless all three required bits
 * are set.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package transfers

import app.currency.Currency
import app.currency.CurrencySerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import serialization.bigdecimal.BigDecimalSerializer
import java.math.BigDecimal

object ExchangeRateDataSerializer : GeneratedSerializer<ExchangeRateData> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.mobile.belvevo.data.dtos.transfer_data.ExchangeRateData", this, 4).apply {
        addElement("fromCurrency", false)
        addElement("toCurrency", false)
        addElement("rate", false)
        addElement("alert", true)
    }

    override fun serialize(encoder: Encoder, value: ExchangeRateData) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        // Currencies and rate are written unconditionally because the class gives them no default.
        composite.encodeSerializableElement(descriptor, 0, CurrencySerializer, value.fromCurrency)
        composite.encodeSerializableElement(descriptor, 1, CurrencySerializer, value.toCurrency)
        composite.encodeSerializableElement(descriptor, 2, BigDecimalSerializer, value.rate)
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.alert != null) composite.encodeNullableSerializableElement(
            descriptor, 3, MileVelDataSerializer, value.alert
        )
        composite.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }

    /**
     * Listed in descriptor order; only the alert is wrapped with nullable, matching its nullable
     * property.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            CurrencySerializer,
            CurrencySerializer,
            BigDecimalSerializer,
            MileVelDataSerializer.nullable
        )
    }

    override fun deserialize(decoder: Decoder): ExchangeRateData {
        val descriptor = this.descriptor
        val composite = decoder.beginStructure(descriptor)
        var bitMask0 = 0
        var obj0: Any? = null
        var obj1: Any? = null
        var obj2: Any? = null
        // Slots start null; for the required ones that null never reaches the constructor because
        // the mask check runs first.
        var obj3: Any? = null
        var z = true
        while (z) {
            when (val decodeElementIndex = composite.decodeElementIndex(descriptor)) {
                -1 -> z = false
                0 -> {
                    obj0 = composite.decodeSerializableElement(descriptor, 0, CurrencySerializer, obj0)
                    bitMask0 = bitMask0 or 1
                }

                1 -> {
                    obj1 = composite.decodeSerializableElement(descriptor, 1, CurrencySerializer, obj1)
                    bitMask0 = bitMask0 or 2
                }

                2 -> {
                    obj2 = composite.decodeSerializableElement(descriptor, 2, BigDecimalSerializer, obj2)
                    bitMask0 = bitMask0 or 4
                }

                3 -> {
                    // The alert is optional, so its bit value 8 is recorded but left out of the
                    // required mask.
                    obj3 = composite.decodeNullableSerializableElement(descriptor, 3, MileVelDataSerializer, obj3)
                    bitMask0 = bitMask0 or 8
                }

                else -> {
                    // Any index outside 0 to 3, other than -1, ends decoding with
                    // UnknownFieldException.
                    throw UnknownFieldException(decodeElementIndex)
                }
            }
        }
        composite.endStructure(descriptor)
        // fromCurrency, toCurrency and rate are required
        if (7 != bitMask0 and 7) {
            // The mask is 7, bits 0 to 2; with rate missing and alert present bitMask0 is 11, 11
            // and 7 is 3, so this throws and names rate as missing.
            throwMissingFieldException(bitMask0, 7, descriptor)
        }
        return ExchangeRateData(
            obj0 as Currency,
            obj1 as Currency,
            obj2 as BigDecimal,
            obj3 as MileVelData?
        )
    }
}
