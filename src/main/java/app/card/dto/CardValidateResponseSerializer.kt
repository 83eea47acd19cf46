/*
 * Reads and writes CardValidateResponse through kotlinx.serialization's internal serializer API,
 * covering seven elements at indices 0 to 6 that the descriptor, serialize, childSerializers and
 * deserialize all share. The exchange-rate list uses a serializer taken from
 * CardValidateResponse.childSerializers at index 3 rather than one built here, so both directions
 * depend on that table entry. Deserialization gathers elements in any order into locals and tracks
 * seen indices in a bitmask. It then enforces the three required fields and fills in defaults for
 * the rest.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.card.dto

import app.currency.Currency
import app.currency.CurrencySerializer
import app.facecheck.model.ExchangeRateData as CurrencySet
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object CardValidateResponseSerializer : GeneratedSerializer<CardValidateResponse> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(serialName =
      "kz.garroro.mobile.international_transfers.data.dtos.target_category.card.CardValidateResponse",
      generatedSerializer = this, elementsCount = 7).apply {
    // The serial name of element 0 is description while the Kotlin property is clientDescription,
    // so encoded input must use the key description.
    addElement("description", true)
    addElement("clientName", true)
    addElement("currency", false)
    addElement("exchangeRates", true)
    addElement("showCardHolderNameField", false)
    addElement("showMessageField", false)
    addElement("bankName", true)
  }

  @Suppress("UNCHECKED_CAST")
  override fun serialize(encoder: Encoder, value: CardValidateResponse) {
    val structEncoder = encoder.beginStructure(descriptor)
    if (structEncoder.shouldEncodeElementDefault(descriptor, 0) || value.clientDescription != null) {
      structEncoder.encodeNullableSerializableElement(descriptor, 0, StringSerializer,
          value.clientDescription)
    }
    if (structEncoder.shouldEncodeElementDefault(descriptor, 1) || value.clientName != null) {
      structEncoder.encodeNullableSerializableElement(descriptor, 1, StringSerializer,
          value.clientName)
    }
    structEncoder.encodeSerializableElement(descriptor, 2, CurrencySerializer, value.currency)
    // exchangeRates is written unless it equals an empty list and the format does not ask for
    // defaults, so an empty list is normally omitted and is read back as empty.
    if (structEncoder.shouldEncodeElementDefault(descriptor, 3) || value.exchangeRates !=
        emptyList<CurrencySet>()) {
      // The unchecked cast relies on entry 3 of CardValidateResponse.childSerializers handling a
      // list of CurrencySet.
      structEncoder.encodeSerializableElement(descriptor, 3,
          CardValidateResponse.childSerializers[3] as KSerializer<List<CurrencySet>>,
          value.exchangeRates)
    }
    // Both booleans are always written, matching their required status when reading.
    structEncoder.encodeBooleanElement(descriptor, 4, value.showCardHolderNameField)
    structEncoder.encodeBooleanElement(descriptor, 5, value.showMessageField)
    if (structEncoder.shouldEncodeElementDefault(descriptor, 6) || value.bankName != null) {
      structEncoder.encodeNullableSerializableElement(descriptor, 6, StringSerializer, value.bankName)
    }
    structEncoder.endStructure(descriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

  override fun childSerializers(): Array<KSerializer<*>> {
    // Index 3 is taken from the class's own serializer table and must be non-null, or the !! below
    // throws NullPointerException.
    val internalSerializers: Array<KSerializer<*>?> = CardValidateResponse.childSerializers
    return arrayOf(
        StringSerializer.nullable,
        StringSerializer.nullable,
        CurrencySerializer,
        internalSerializers[3]!!,
        BooleanSerializer,
        BooleanSerializer,
        StringSerializer.nullable
    )
  }

  @Suppress("UNCHECKED_CAST")
  override fun deserialize(decoder: Decoder): CardValidateResponse {
    var seen1 = 0
    var flag: Boolean
    flag = true
    var local_description: String? = null
    var local_clientName: String? = null
    var local_currency: Currency? = null
    var local_exchangeRates: List<CurrencySet>? = null
    // These booleans start false, but a missing one still causes a throw after the loop, so the
    // initial false is never returned for absent input.
    var local_showCardHolderNameField = false
    var local_showMessageField = false
    var local_bankName: String? = null
    val internalSerializers: Array<KSerializer<*>?> = CardValidateResponse.childSerializers

    val structDecoder = decoder.beginStructure(descriptor)
    while (flag) {
      val decodeElementIndex = structDecoder.decodeElementIndex(descriptor)
      when(decodeElementIndex) {
        -1 -> flag = false
        0 -> {
          local_description = structDecoder.decodeNullableSerializableElement(descriptor, 0,
              StringSerializer, local_description)
          seen1 = seen1.or(1)
        }
        1 -> {
          local_clientName = structDecoder.decodeNullableSerializableElement(descriptor, 1,
              StringSerializer, local_clientName)
          seen1 = seen1.or(2)
        }
        2 -> {
          local_currency = structDecoder.decodeSerializableElement(descriptor, 2,
              CurrencySerializer, local_currency)
          seen1 = seen1.or(4)
        }
        3 -> {
          // Decodes with the same table entry that serialize uses for index 3, keeping reading and
          // writing symmetric.
          local_exchangeRates = structDecoder.decodeSerializableElement(descriptor, 3,
              internalSerializers[3]!!, local_exchangeRates) as List<CurrencySet>
          seen1 = seen1.or(8)
        }
        4 -> {
          local_showCardHolderNameField = structDecoder.decodeBooleanElement(descriptor, 4)
          seen1 = seen1.or(16)
        }
        5 -> {
          local_showMessageField = structDecoder.decodeBooleanElement(descriptor, 5)
          seen1 = seen1.or(32)
        }
        6 -> {
          local_bankName = structDecoder.decodeNullableSerializableElement(descriptor, 6,
              StringSerializer, local_bankName)
          seen1 = seen1.or(64)
        }
        else -> throw SerializationException("An unknown field for index $decodeElementIndex")
      }
    }

    structDecoder.endStructure(descriptor)
    // currency, showCardHolderNameField и showMessageField обязательны
    if (0x34 != (seen1 and 0x34)) {
      // 0x34 = 4 + 16 + 32, the bits for indices 2, 4 and 5; for example, input with currency and
      // showMessageField but no showCardHolderNameField gives seen1 and 0x34 = 0x24, not 0x34, so
      // this throws.
      throwMissingFieldException(seen1, 0x34, descriptor)
    }
    // A missing exchangeRates becomes an empty list, and missing optional strings stay null.
    return CardValidateResponse(
        clientDescription = local_description,
        clientName = local_clientName,
        currency = local_currency as Currency,
        exchangeRates = local_exchangeRates ?: emptyList(),
        showCardHolderNameField = local_showCardHolderNameField,
        showMessageField = local_showMessageField,
        bankName = local_bankName
        )
  }

}
