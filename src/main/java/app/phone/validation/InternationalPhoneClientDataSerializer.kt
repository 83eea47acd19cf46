// The plugin's descriptor and missing-field helper are only published for generated serializers.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.phone.validation

import app.facecheck.model.ExchangeRateData
import currency.Currency
import currency.CurrencySerializer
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
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Reads and writes InternationalPhoneClientData field by field; the descriptor, childSerializers,
 * deserialize and serialize must all use the same indices 0 to 6, in constructor order.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object InternationalPhoneClientDataSerializer : GeneratedSerializer<InternationalPhoneClientData> {

    /**
     * Element order here fixes the indices used by every when branch and encode call below;
     * isOptional marks the fields that have constructor defaults, which leaves bankName and
     * currency as the required ones.
     */
    @OptIn(ExperimentalSerializationApi::class)
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("kz.garroro.mobile.international_transfers.data.dtos.target_category.phone.InternationalPhoneClientData", this, 7).apply {
            addElement("bankName", isOptional = false)
            addElement("iconUrl", isOptional = true)
            addElement("description", isOptional = true)
            addElement("clientName", isOptional = true)
            addElement("currency", isOptional = false)
            addElement("showMessageField", isOptional = true)
            addElement("exchangeRates", isOptional = true)
        }
    /**
     * Returns the element serializers in index order; the three optional strings are wrapped as
     * nullable, and the exchangeRates entry comes from the companion array so the list serializer
     * is defined in one place.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val inst = InternationalPhoneClientData
        return arrayOf(String.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, CurrencySerializer, Boolean.serializer(), inst.childSerializers[6]!!)
    }

    override fun deserialize(decoder: Decoder): InternationalPhoneClientData {
        val desc = descriptor
        val struct = decoder.beginStructure(desc)
        val source = InternationalPhoneClientData
        // Bit mask of the elements read so far, one bit per index: bit n is 1 shl n, so currency
        // at index 4 sets 0x10.
        var seen = 0
        var col0: String? = null
        var col1: String? = null
        var col2: String? = null
        var col3: String? = null
        var col4: Currency? = null
        // Starts at false, the constructor default, so input without showMessageField decodes the
        // same as leaving that argument out.
        var col5 = false
        var col6: List<ExchangeRateData>? = null
        var currentField = 0
        var cursor = true
        while (cursor) {
            // The decoder returns element indices in input order and -1 once the object ends,
            // which stops the loop; any index outside 0 to 6 throws UnknownFieldException.
            currentField = struct.decodeElementIndex(desc)
            when (currentField) {
                -1 -> cursor = false
                0 -> {
                    col0 = struct.decodeStringElement(desc, 0)
                    seen = seen or 0x1
                }
                1 -> {
                    // The current value is passed as the previous value, which a decoder may use
                    // when a key repeats; an explicit null stores null.
                    col1 = struct.decodeNullableSerializableElement(desc, 1, String.serializer(), col1) as String?
                    seen = seen or 0x2
                }
                2 -> {
                    col2 = struct.decodeNullableSerializableElement(desc, 2, String.serializer(), col2) as String?
                    seen = seen or 0x4
                }
                3 -> {
                    col3 = struct.decodeNullableSerializableElement(desc, 3, String.serializer(), col3) as String?
                    seen = seen or 0x8
                }
                4 -> {
                    col4 =
                        struct.decodeSerializableElement(
                            desc,
                            4,
                            CurrencySerializer,
                            col4
                        ) as Currency
                    seen = seen or 0x10
                }
                5 -> {
                    col5 = struct.decodeBooleanElement(desc, 5)
                    seen = seen or 0x20
                }
                6 -> {
                    col6 =
                        struct.decodeSerializableElement(
                            desc,
                            6,
                            source.childSerializers[6]!!,
                            col6
                        ) as List<ExchangeRateData>
                    seen = seen or 0x40
                }
                else -> throw UnknownFieldException(currentField)
            }
        }
        // The decoder must finish the object before the required-field check runs.
        struct.endStructure(desc)
        // bankName and currency are required
        if ((seen and 0x11) != 0x11) throwMissingFieldException(seen, 0x11, desc)
        // An absent exchangeRates leaves col6 null, and it becomes an empty list to match the
        // constructor default. The !! unwraps run only after the bit check passes. For example,
        // input with only bankName gives seen 0x1, and 0x1 and 0x11 is 0x1, not 0x11, so the
        // exception reports currency.
        val bp = col6
        return InternationalPhoneClientData(col0!!, col1, col2, col3, col4!!, col5, bp ?: listOf())
    }

    /**
     * bankName and currency are written on every call; each other element is written only when the
     * encoder asks for defaults or the value differs from its constructor default.
     */
    override fun serialize(encoder: Encoder, value: InternationalPhoneClientData) {
        val desc = descriptor
        val out = encoder.beginStructure(desc)
        out.encodeStringElement(desc, 0, value.bankName)
        if (out.shouldEncodeElementDefault(desc, 1) || value.iconUrl != null)
            out.encodeNullableSerializableElement(desc,
                1, String.serializer(), value.iconUrl)
        if (out.shouldEncodeElementDefault(desc, 2) || value.description != null)
            out.encodeNullableSerializableElement(desc,
                2, String.serializer(), value.description)
        if (out.shouldEncodeElementDefault(desc, 3) || value.clientName != null)
            out.encodeNullableSerializableElement(desc,
                3, String.serializer(), value.clientName)
        out.encodeSerializableElement(desc, 4, CurrencySerializer, value.currency)
        // With Json's default settings a false showMessageField is left out, and decoding restores
        // false through col5's initial value.
        if (out.shouldEncodeElementDefault(desc, 5) || value.showMessageField != false)
            out.encodeBooleanElement(desc,
                5, value.showMessageField)
        // The comparison uses list equality, so any empty list counts as the default and is
        // omitted, while a list holding one rate is written.
        if (out.shouldEncodeElementDefault(desc, 6) || value.exchangeRates != listOf<ExchangeRateData>())
            out.encodeSerializableElement(desc,
                6, InternationalPhoneClientData.childSerializers[6]!! as KSerializer<List<ExchangeRateData>>, value.exchangeRates)
        out.endStructure(desc)
    }
}
