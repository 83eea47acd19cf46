/*
 * Reads and writes ToggleResponse as a twelve-element structure whose indices 0 to 11 run id,
 * priority, type, amount, text, description, isVisibleExp, usedAmountExp, forceUncheckExp,
 * informer, alert, isChecked. The descriptor, childSerializers, serialize and the deserialize
 * branches all rely on that order, and the values go to the ToggleResponse constructor
 * positionally in the same order. amount goes through BigDecimalSerializer, informer through
 * InformerDataResponseSerializer and alert through BaseErrorResponseSerializer. Every other
 * element is a string, int or boolean. priority is written every time; the nullable rest are left
 * out when null unless the format encodes defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(InternalSerializationApi::class)

package app.payment.dto

import app.payment.accountinfo.InformerDataResponse
import app.payment.accountinfo.InformerDataResponseSerializer
import dtos.error.BaseErrorResponse
import dtos.error.BaseErrorResponseSerializer
import java.math.BigDecimal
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
import serialization.bigdecimal.BigDecimalSerializer

object ToggleResponseSerializer : GeneratedSerializer<ToggleResponse> {
    /**
     * priority is the only element added with false, which marks it required in the descriptor;
     * the other eleven are optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.mobile.opay.impl.data.dtos.paymentData.ToggleResponse", this, 12).apply {
        addElement("id", true)
        addElement("priority", false)
        addElement("type", true)
        addElement("amount", true)
        addElement("text", true)
        addElement("description", true)
        addElement("isVisibleExp", true)
        addElement("usedAmountExp", true)
        addElement("forceUncheckExp", true)
        addElement("informer", true)
        addElement("alert", true)
        addElement("isChecked", true)
    }

    override fun serialize(encoder: Encoder, value: ToggleResponse) {
        val output = encoder.beginStructure(descriptor)
        // With Json encodeDefaults off, a null id leaves the key out entirely instead of writing
        // null; the same pattern repeats for each nullable element below.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.id != null) {
            output.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.id)
        }
        // priority is a plain Int, so it has no null case and is emitted on every call.
        output.encodeIntElement(descriptor, 1, value.priority)
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.type != null) {
            output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.type)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.amount != null) {
            // How amount looks on the wire is decided by BigDecimalSerializer, not here.
            output.encodeNullableSerializableElement(descriptor, 3, BigDecimalSerializer, value.amount)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.text != null) {
            output.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.text)
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.description != null) {
            output.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.description)
        }
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.isVisibleExp != null) {
            output.encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.isVisibleExp)
        }
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.usedAmountExp != null) {
            output.encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.usedAmountExp)
        }
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.forceUncheckExp != null) {
            output.encodeNullableSerializableElement(descriptor, 8, String.serializer(), value.forceUncheckExp)
        }
        if (output.shouldEncodeElementDefault(descriptor, 9) || value.informer != null) {
            // When present, informer is written as a nested structure through
            // InformerDataResponseSerializer.
            output.encodeNullableSerializableElement(descriptor, 9, InformerDataResponseSerializer, value.informer)
        }
        if (output.shouldEncodeElementDefault(descriptor, 10) || value.alert != null) {
            output.encodeNullableSerializableElement(descriptor, 10, BaseErrorResponseSerializer, value.alert)
        }
        // isChecked is a nullable Boolean, so null stays distinct from false and is omitted like
        // the other optional elements.
        if (output.shouldEncodeElementDefault(descriptor, 11) || value.isChecked != null) {
            output.encodeNullableSerializableElement(descriptor, 11, Boolean.serializer(), value.isChecked)
        }
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()

    /**
     * Array positions are element indices: position 1 is the non-null Int serializer for priority,
     * and every other slot is a nullable serializer matching the type used in serialize.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer().nullable, Int.serializer(), String.serializer().nullable, BigDecimalSerializer.nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, InformerDataResponseSerializer.nullable, BaseErrorResponseSerializer.nullable, Boolean.serializer().nullable)

    override fun deserialize(decoder: Decoder): ToggleResponse {
        val input = decoder.beginStructure(descriptor)
        // Each element i sets bit 1 shl i, so {"priority":5,"text":"On"} ends with flags 0x12,
        // that is 0x2 for priority plus 0x10 for text.
        var flags = 0
        var id: String? = null
        // priority starts at 0, so a payload without it decodes with priority 0.
        var priority = 0
        var type: String? = null
        var amount: BigDecimal? = null
        var text: String? = null
        var description: String? = null
        var isVisibleExp: String? = null
        var usedAmountExp: String? = null
        var forceUncheckExp: String? = null
        var informer: InformerDataResponse? = null
        var alert: BaseErrorResponse? = null
        var isChecked: Boolean? = null
        while (true) {
            val index = input.decodeElementIndex(descriptor)
            // -1 means the decoder has no more elements; until then, indices come in whatever
            // order the input lists them.
            if (index == -1) break
            when (index) {
                0 -> {
                    id = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), id)
                    flags = flags or 0x1
                }
                // priority uses the primitive Int decoder, matching encodeIntElement on the write
                // side.
                1 -> { priority = input.decodeIntElement(descriptor, 1); flags = flags or 0x2 }
                2 -> {
                    type = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), type)
                    flags = flags or 0x4
                }
                3 -> {
                    amount = input.decodeNullableSerializableElement(descriptor, 3, BigDecimalSerializer, amount)
                    flags = flags or 0x8
                }
                4 -> {
                    text = input.decodeNullableSerializableElement(descriptor, 4, String.serializer(), text)
                    flags = flags or 0x10
                }
                5 -> {
                    description = input.decodeNullableSerializableElement(descriptor, 5, String.serializer(), description)
                    flags = flags or 0x20
                }
                6 -> {
                    isVisibleExp = input.decodeNullableSerializableElement(descriptor, 6, String.serializer(), isVisibleExp)
                    flags = flags or 0x40
                }
                7 -> {
                    usedAmountExp = input.decodeNullableSerializableElement(descriptor, 7, String.serializer(), usedAmountExp)
                    flags = flags or 0x80
                }
                8 -> {
                    forceUncheckExp = input.decodeNullableSerializableElement(descriptor, 8, String.serializer(), forceUncheckExp)
                    flags = flags or 0x100
                }
                9 -> {
                    // informer and alert are decoded by their own serializers, and an exception
                    // from either propagates out of deserialize.
                    informer = input.decodeNullableSerializableElement(descriptor, 9, InformerDataResponseSerializer, informer)
                    flags = flags or 0x200
                }
                10 -> {
                    alert = input.decodeNullableSerializableElement(descriptor, 10, BaseErrorResponseSerializer, alert)
                    flags = flags or 0x400
                }
                11 -> {
                    isChecked = input.decodeNullableSerializableElement(descriptor, 11, Boolean.serializer(), isChecked)
                    flags = flags or 0x800
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure runs before the object is built, which lets the format finish consuming the
        // structure.
        input.endStructure(descriptor)
        // Arguments go positionally in descriptor order, and any element absent from the input
        // arrives as null; the payload above yields a ToggleResponse with priority 5, text "On"
        // and every other field null.
        return ToggleResponse(
            id,
            priority,
            type,
            amount,
            text,
            description,
            isVisibleExp,
            usedAmountExp,
            forceUncheckExp,
            informer,
            alert,
            isChecked
        )
    }
}
