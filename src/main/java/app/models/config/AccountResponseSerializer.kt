/*
 * Encodes and decodes AccountResponse as a ten-element structure whose indices 0 to 9 follow the
 * constructor order. deserialize asks the decoder for element indices in whatever order the input
 * gives them, decodes each one into a nullable local, and builds the object when the decoder
 * reports the end. serialize writes each field only when it is non-null or the format asks for
 * defaults. The scenarios element uses the map serializer stored at index 8 of
 * AccountResponse.childSerializers, so that array, this descriptor and the constructor must keep
 * the same order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package app.models.config

import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer as DualArraySource
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import app.model.serializers.OfferResponse
import app.alert2.AlertResponse
import app.alert2.AlertResponseSerializer
import app.payment.accountinfo.AccountInfoResponse
import app.payment.accountinfo.AccountInfoResponseSerializer
import app.payment.dto.DtoBase
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encoding.CompositeEncoder as ElementEncoder
import kotlinx.serialization.encoding.Encoder as StructureEncoder
import kotlinx.serialization.encoding.CompositeDecoder as ValueDecoder
import kotlinx.serialization.encoding.Decoder as ValueDecoderBase
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.UnknownFieldException

public object AccountResponseSerializer : DualArraySource<AccountResponse> {

    /**
     * The serial name differs from the Kotlin package of the class; formats that print serial
     * names, such as a polymorphic type discriminator, will show this string. The 10 must match
     * the number of addElement calls below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "kz.garroro.mobile.opay.impl.data.dtos.paymentData.account.AccountResponse", this, 10
    ).apply {
        // Each element is added with isOptional set to true, so a missing key in the input is
        // allowed and its field stays null instead of raising a missing-field error.
        addElement("isDefault", true)
        addElement("isActive", true)
        addElement("isVisibleExp", true)
        addElement("info", true)
        addElement("offer", true)
        addElement("button", true)
        addElement("analyticsName", true)
        addElement("onboarding", true)
        addElement("scenarios", true)
        addElement("alert", true)
    }

    /**
     * AccountResponse has no type parameters, so there are no parameter serializers to report.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    /**
     * One serializer per element, in descriptor order, each made nullable because every field can
     * hold null. Index 8 is cast to KSerializer<Any> only so that .nullable can be applied to the
     * stored map serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        BooleanSerializer.nullable,
        BooleanSerializer.nullable,
        StringSerializer.nullable,
        AccountInfoResponseSerializer.nullable,
        OfferResponse.serializer().nullable,
        ButtonResponseSerializer.nullable,
        StringSerializer.nullable,
        OnboardingResponseSerializer.nullable,
        (AccountResponse.childSerializers[8] as KSerializer<Any>).nullable,
        AlertResponseSerializer.nullable
    )

    // element 8 is the map serializer kept in AccountResponse.childSerializers
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: ValueDecoderBase): AccountResponse {
        // Reads a structure that may omit any key or list keys in any order, so each field is kept
        // in a local until the end of input is reported.
        val descriptor: SerialDescriptor = this.descriptor
        // beginStructure must be paired with the endStructure call after the loop; the composite
        // decoder is the one used for every element read.
        var composite: ValueDecoder = decoder.beginStructure(descriptor)
        // Stays true until decodeElementIndex reports the end, which is the only way the loop
        // stops without an exception.
        var composite_up: Boolean = true
        // Every local starts null, so any element absent from the input ends up null, which
        // matches the constructor defaults.
        var isDefault: Boolean? = null
        var isActive: Boolean? = null
        var isVisibleExp: String? = null
        var info: AccountInfoResponse? = null
        var offer: OfferResponse? = null
        var button: ButtonResponse? = null
        var analyticsName: String? = null
        var onboarding: OnboardingResponse? = null
        var scenarios: Map<String, List<DtoBase>>? = null
        var alert: AlertResponse? = null

        while (composite_up) {
            // Returns the index of the next element present in the input, in input order, or -1
            // (CompositeDecoder.DECODE_DONE) when the structure is finished. For JSON
            // {"alert":{...},"isActive":true} it returns 9, then 1, then -1.
            val composite_el: Int = composite.decodeElementIndex(descriptor)
            if (composite_el == -1) {
                if (composite_up) {
                    composite_up = false
                }
            } else {
                // An index outside 0 to 9 can only come from a decoder whose descriptor disagrees
                // with this one, and it fails with UnknownFieldException rather than being
                // skipped.
                when (composite_el) {
                    0 -> {
                        // The non-nullable BooleanSerializer is enough here because
                        // decodeNullableSerializableElement handles a null value itself. The
                        // current value is passed as the previous one, and the returned value is
                        // stored, so if a key appears twice the last decoded result is kept.
                        isDefault = composite.decodeNullableSerializableElement(
                            descriptor, 0,
                            BooleanSerializer,
                            isDefault
                        )
                    }
                    1 -> {
                        isActive = composite.decodeNullableSerializableElement(
                            descriptor, 1,
                            BooleanSerializer,
                            isActive
                        )
                    }
                    2 -> {
                        isVisibleExp = composite.decodeNullableSerializableElement(
                            descriptor, 2,
                            StringSerializer,
                            isVisibleExp
                        )
                    }
                    3 -> {
                        info = composite.decodeNullableSerializableElement(
                            descriptor, 3,
                            AccountInfoResponseSerializer,
                            info
                        )
                    }
                    4 -> {
                        offer = composite.decodeNullableSerializableElement(
                            descriptor, 4,
                            OfferResponse.serializer(),
                            offer
                        )
                    }
                    5 -> {
                        button = composite.decodeNullableSerializableElement(
                            descriptor, 5,
                            ButtonResponseSerializer,
                            button
                        )
                    }
                    6 -> {
                        analyticsName = composite.decodeNullableSerializableElement(
                            descriptor, 6,
                            StringSerializer,
                            analyticsName
                        )
                    }
                    7 -> {
                        onboarding = composite.decodeNullableSerializableElement(
                            descriptor, 7,
                            OnboardingResponseSerializer,
                            onboarding
                        )
                    }
                    8 -> {
                        // Uses the same cached map serializer that childSerializers reports for
                        // index 8; the cast is unchecked, so the stored serializer must really
                        // produce Map<String, List<DtoBase>>.
                        scenarios = composite.decodeNullableSerializableElement(
                            descriptor, 8,
                            AccountResponse.childSerializers[8] as KSerializer<Map<String, List<DtoBase>>>,
                            scenarios
                        )
                    }
                    9 -> {
                        alert = composite.decodeNullableSerializableElement(
                            descriptor, 9,
                            AlertResponseSerializer,
                            alert
                        )
                    }
                    else -> throw UnknownFieldException(composite_el)
                }
            }
        }

        // Called only after the loop has seen -1, so the decoder has consumed the whole structure
        // before the object is built.
        composite.endStructure(descriptor)
        // Arguments are positional and must stay in constructor order; a reordered constructor
        // would silently swap same-typed fields such as isDefault and isActive.
        return AccountResponse(
            isDefault,
            isActive,
            isVisibleExp,
            info,
            offer,
            button,
            analyticsName,
            onboarding,
            scenarios,
            alert
        )
    }

    /**
     * Writes the elements in index order, skipping null fields unless the format asks for defaults
     * to be encoded.
     */
    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: StructureEncoder, value: AccountResponse) {
        val descriptor: SerialDescriptor = this.descriptor
        // The composite encoder receives every element write and must be closed by endStructure at
        // the end.
        var composite: ElementEncoder = encoder.beginStructure(descriptor)

        // A field is written when it is non-null, or when the format asks for defaults. With
        // kotlinx Json, shouldEncodeElementDefault follows encodeDefaults: with the usual false
        // setting, isDefault = null is left out and isDefault = true is written as
        // "isDefault":true; with encodeDefaults = true the null is written as "isDefault":null.
        if (
            composite.shouldEncodeElementDefault(descriptor, 0) ||
            value.isDefault != null
        ) {
            composite.encodeNullableSerializableElement(
                descriptor, 0,
                BooleanSerializer,
                value.isDefault
            )
        }

        if (
            composite.shouldEncodeElementDefault(descriptor, 1) ||
            value.isActive != null
        ) {
            composite.encodeNullableSerializableElement(
                descriptor, 1,
                BooleanSerializer,
                value.isActive
            )
        }

        if (
            composite.shouldEncodeElementDefault(descriptor, 2) ||
            value.isVisibleExp != null
        ) {
            composite.encodeNullableSerializableElement(
                descriptor, 2,
                StringSerializer,
                value.isVisibleExp
            )
        }

        if (
            composite.shouldEncodeElementDefault(descriptor, 3) ||
            value.info != null
        ) {
            composite.encodeNullableSerializableElement(
                descriptor, 3,
                AccountInfoResponseSerializer,
                value.info
            )
        }

        if (
            composite.shouldEncodeElementDefault(descriptor, 4) ||
            value.offer != null
        ) {
            composite.encodeNullableSerializableElement(
                descriptor, 4,
                OfferResponse.serializer(),
                value.offer
            )
        }

        if (
            composite.shouldEncodeElementDefault(descriptor, 5) ||
            value.button != null
        ) {
            composite.encodeNullableSerializableElement(
                descriptor, 5,
                ButtonResponseSerializer,
                value.button
            )
        }

        if (
            composite.shouldEncodeElementDefault(descriptor, 6) ||
            value.analyticsName != null
        ) {
            composite.encodeNullableSerializableElement(
                descriptor, 6,
                StringSerializer,
                value.analyticsName
            )
        }

        if (
            composite.shouldEncodeElementDefault(descriptor, 7) ||
            value.onboarding != null
        ) {
            composite.encodeNullableSerializableElement(
                descriptor, 7,
                OnboardingResponseSerializer,
                value.onboarding
            )
        }

        if (
            composite.shouldEncodeElementDefault(descriptor, 8) ||
            value.scenarios != null
        ) {
            // The same unchecked cast as in deserialize, so both directions use the one map
            // serializer from AccountResponse.childSerializers.
            composite.encodeNullableSerializableElement(
                descriptor, 8,
                AccountResponse.childSerializers[8] as KSerializer<Map<String, List<DtoBase>>>,
                value.scenarios
            )
        }

        if (
            composite.shouldEncodeElementDefault(descriptor, 9) ||
            value.alert != null
        ) {
            composite.encodeNullableSerializableElement(
                descriptor, 9,
                AlertResponseSerializer,
                value.alert
            )
        }

        // Closes the structure opened by beginStructure; it runs even when every field was
        // skipped, which with JSON gives {}.
        composite.endStructure(descriptor)
    }
}
