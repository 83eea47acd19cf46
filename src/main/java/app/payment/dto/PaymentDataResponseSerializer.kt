// Written like the plugin-generated serializer, so it uses the library's internal helpers.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package app.payment.dto

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import serialization.bigdecimal.BigDecimalSerializer
import app.models.config.AccountResponse
import kotlinx.serialization.json.JsonElement
import java.math.BigDecimal

/**
 * Serializer for PaymentDataResponse's sixteen optional elements. Scalar and single-object
 * elements use serializers named inline, and the list and map elements use entries taken from
 * PaymentDataResponse.childSerializers at the same index.
 */
object PaymentDataResponseSerializer : GeneratedSerializer<PaymentDataResponse> {
    /**
     * The size of 16 must equal the addElement count below. Each call's position is the index used
     * in serialize, childSerializers and deserialize, so inserting or reordering an element means
     * shifting indices in all three places.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "kz.garroro.mobile.opay.impl.data.dtos.paymentData.PaymentDataResponse",
        this,
        16,
    ).apply {
        // All sixteen elements are optional, so any subset of keys decodes and the remaining
        // properties stay null.
        addElement("header", true)
        addElement("toggles", true)
        addElement("constants", true)
        addElement("expressions", true)
        addElement("analyticsDataExp", true)
        addElement("accounts", true)
        addElement("amount", true)
        addElement("cancelUrl", true)
        addElement("infoParams", true)
        addElement("showMessage", true)
        addElement("canHideBalance", true)
        addElement("analyticsData", true)
        addElement("consent", true)
        addElement("footer", true)
        addElement("totalAmount", true)
        addElement("scenarios", true)
    }

    /**
     * Unchecked casts are suppressed because the companion array is viewed as KSerializer<Any>, so
     * list and map values can be passed to it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: PaymentDataResponse) {
        val output = encoder.beginStructure(descriptor)
        // Only indices 1, 2, 3, 4, 5, 8, 11 and 15 are read from this array; the other elements
        // use the serializers named in their calls.
        val childSerializers = PaymentDataResponse.childSerializers as Array<KSerializer<Any>>
        // Every element follows the same rule: it is skipped when null unless the format encodes
        // defaults. With defaults off, a value holding only amount and footer writes just elements
        // 6 and 13.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.header != null) {
            output.encodeNullableSerializableElement(descriptor, 0, HeaderResponseSerializer, value.header)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.toggles != null) {
            output.encodeNullableSerializableElement(descriptor, 1, childSerializers[1], value.toggles)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.constants != null) {
            output.encodeNullableSerializableElement(descriptor, 2, childSerializers[2], value.constants)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.expressions != null) {
            output.encodeNullableSerializableElement(descriptor, 3, childSerializers[3], value.expressions)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.analyticsDataExp != null) {
            output.encodeNullableSerializableElement(descriptor, 4, childSerializers[4], value.analyticsDataExp)
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.accounts != null) {
            output.encodeNullableSerializableElement(descriptor, 5, childSerializers[5], value.accounts)
        }
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.amount != null) {
            // Amount is written by BigDecimalSerializer, so its wire form is whatever that
            // serializer produces.
            output.encodeNullableSerializableElement(descriptor, 6, BigDecimalSerializer, value.amount)
        }
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.cancelUrl != null) {
            output.encodeNullableSerializableElement(descriptor, 7, StringSerializer, value.cancelUrl)
        }
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.infoParams != null) {
            output.encodeNullableSerializableElement(descriptor, 8, childSerializers[8], value.infoParams)
        }
        if (output.shouldEncodeElementDefault(descriptor, 9) || value.showMessage != null) {
            output.encodeNullableSerializableElement(descriptor, 9, BooleanSerializer, value.showMessage)
        }
        if (output.shouldEncodeElementDefault(descriptor, 10) || value.canHideBalance != null) {
            output.encodeNullableSerializableElement(descriptor, 10, BooleanSerializer, value.canHideBalance)
        }
        if (output.shouldEncodeElementDefault(descriptor, 11) || value.analyticsData != null) {
            output.encodeNullableSerializableElement(descriptor, 11, childSerializers[11], value.analyticsData)
        }
        if (output.shouldEncodeElementDefault(descriptor, 12) || value.consent != null) {
            // Consent, footer and totalAmount get their serializers by calling serializer() on
            // each class, both here and in deserialize.
            output.encodeNullableSerializableElement(descriptor, 12, ConsentDataResponse.serializer(), value.consent)
        }
        if (output.shouldEncodeElementDefault(descriptor, 13) || value.footer != null) {
            output.encodeNullableSerializableElement(descriptor, 13, FooterResponse.serializer(), value.footer)
        }
        if (output.shouldEncodeElementDefault(descriptor, 14) || value.totalAmount != null) {
            output.encodeNullableSerializableElement(descriptor, 14, TotalAmountResponse.serializer(), value.totalAmount)
        }
        if (output.shouldEncodeElementDefault(descriptor, 15) || value.scenarios != null) {
            output.encodeNullableSerializableElement(descriptor, 15, childSerializers[15], value.scenarios)
        }
        output.endStructure(descriptor)
    }

    /**
     * PaymentDataResponse has no type parameters, so the array is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    /**
     * Returns the element serializers in index order, each made nullable to match the nullable
     * properties. The descriptor builds its element descriptors from this array, so an entry out
     * of step with the addElement order gives the wrong element descriptor.
     */
    @Suppress("UNCHECKED_CAST")
    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers = PaymentDataResponse.childSerializers as Array<KSerializer<Any>>
        return arrayOf(
            HeaderResponseSerializer.nullable,
            childSerializers[1].nullable,
            childSerializers[2].nullable,
            childSerializers[3].nullable,
            childSerializers[4].nullable,
            childSerializers[5].nullable,
            BigDecimalSerializer.nullable,
            StringSerializer.nullable,
            childSerializers[8].nullable,
            BooleanSerializer.nullable,
            BooleanSerializer.nullable,
            childSerializers[11].nullable,
            ConsentDataResponse.serializer().nullable,
            FooterResponse.serializer().nullable,
            TotalAmountResponse.serializer().nullable,
            childSerializers[15].nullable,
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): PaymentDataResponse {
        val input = decoder.beginStructure(descriptor)
        // This is the same cast as in serialize; each list or map decoded below is cast back to
        // its declared type because the serializer is typed as Any.
        val childSerializers = PaymentDataResponse.childSerializers as Array<KSerializer<Any>>
        var continueDecoding = true
        // Every local starts as null, matching the constructor defaults for elements the input
        // leaves out.
        var header: HeaderResponse? = null
        var toggles: List<ToggleResponse>? = null
        var constants: Map<String, JsonElement?>? = null
        var expressions: Map<String, String?>? = null
        var analyticsDataExp: Map<String, String?>? = null
        var accounts: List<AccountResponse>? = null
        var amount: BigDecimal? = null
        var cancelUrl: String? = null
        var infoParams: List<InfoParamResponse>? = null
        var showMessage: Boolean? = null
        var canHideBalance: Boolean? = null
        var analyticsData: Map<String, String?>? = null
        var consent: ConsentDataResponse? = null
        var footer: FooterResponse? = null
        var totalAmount: TotalAmountResponse? = null
        var scenarios: Map<String, List<DtoBase>?>? = null
        while (continueDecoding) {
            // -1 ends the loop; an index outside 0 to 15 throws UnknownFieldException, so an
            // unexpected element stops decoding.
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> continueDecoding = false
                0 -> header = input.decodeNullableSerializableElement(descriptor, 0, HeaderResponseSerializer, header)
                // Toggles is passed as the previous value, so a format can merge a repeated key
                // with what was already decoded; every branch below does the same.
                1 -> toggles = input.decodeNullableSerializableElement(descriptor, 1, childSerializers[1], toggles)
                    as List<ToggleResponse>?
                2 -> constants = input.decodeNullableSerializableElement(descriptor, 2, childSerializers[2], constants)
                    as Map<String, JsonElement?>?
                3 -> expressions = input.decodeNullableSerializableElement(descriptor, 3, childSerializers[3], expressions)
                    as Map<String, String?>?
                4 -> analyticsDataExp = input.decodeNullableSerializableElement(descriptor, 4, childSerializers[4], analyticsDataExp)
                    as Map<String, String?>?
                5 -> accounts = input.decodeNullableSerializableElement(descriptor, 5, childSerializers[5], accounts)
                    as List<AccountResponse>?
                6 -> amount = input.decodeNullableSerializableElement(descriptor, 6, BigDecimalSerializer, amount)
                7 -> cancelUrl = input.decodeNullableSerializableElement(descriptor, 7, StringSerializer, cancelUrl)
                8 -> infoParams = input.decodeNullableSerializableElement(descriptor, 8, childSerializers[8], infoParams)
                    as List<InfoParamResponse>?
                9 -> showMessage = input.decodeNullableSerializableElement(descriptor, 9, BooleanSerializer, showMessage)
                10 -> canHideBalance = input.decodeNullableSerializableElement(descriptor, 10, BooleanSerializer, canHideBalance)
                11 -> analyticsData = input.decodeNullableSerializableElement(descriptor, 11, childSerializers[11], analyticsData)
                    as Map<String, String?>?
                12 -> consent = input.decodeNullableSerializableElement(descriptor, 12, ConsentDataResponse.serializer(), consent)
                13 -> footer = input.decodeNullableSerializableElement(descriptor, 13, FooterResponse.serializer(), footer)
                14 -> totalAmount = input.decodeNullableSerializableElement(descriptor, 14, TotalAmountResponse.serializer(), totalAmount)
                // Scenarios decodes into a map whose values are nullable lists of DtoBase, using
                // the serializer at index 15 of the companion array.
                15 -> scenarios = input.decodeNullableSerializableElement(descriptor, 15, childSerializers[15], scenarios)
                    as Map<String, List<DtoBase>?>?
                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure must run after the loop so the format can close the object before the value
        // is built.
        input.endStructure(descriptor)
        // Arguments are positional, so their order must match the PaymentDataResponse
        // constructor's parameters. expressions, analyticsDataExp and analyticsData all have type
        // Map<String, String?>, so a misordering among them would still compile and swap the data
        // without an error.
        return PaymentDataResponse(
            header,
            toggles,
            constants,
            expressions,
            analyticsDataExp,
            accounts,
            amount,
            cancelUrl,
            infoParams,
            showMessage,
            canHideBalance,
            analyticsData,
            consent,
            footer,
            totalAmount,
            scenarios,
        )
    }
}
