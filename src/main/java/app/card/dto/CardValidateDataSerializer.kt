/*
 * Reads and writes CardValidateData, a card number plus two optional strings, through
 * kotlinx.serialization's internal serializer API. The descriptor, serialize, childSerializers and
 * deserialize all rely on the same element indices 0 to 2. Only cardNumber is mandatory on input;
 * the two nullable fields may be absent and are then null in the result.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.card.dto

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object CardValidateDataSerializer : GeneratedSerializer<CardValidateData> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(serialName =
      "kz.garroro.mobile.international_transfers.data.dtos.target_category.card.CardValidateData",
      generatedSerializer = this, elementsCount = 3).apply {
    // Only cardNumber lacks the optional flag, which is what lets decoders accept input without
    // accountId or requisiteInputMethod.
    addElement("cardNumber", false)
    addElement("accountId", true)
    addElement("requisiteInputMethod", true)
  }

  override fun serialize(encoder: Encoder, value: CardValidateData) {
    val structEncoder = encoder.beginStructure(descriptor)
    // cardNumber is always written, with no default check, because it can never be absent.
    structEncoder.encodeStringElement(descriptor, 0, value.cardNumber)
    // Null optional fields are skipped unless the format requests defaults, so a value with both
    // optionals null is written as cardNumber alone.
    if (structEncoder.shouldEncodeElementDefault(descriptor, 1) || value.accountId != null) {
      structEncoder.encodeNullableSerializableElement(descriptor, 1, StringSerializer,
          value.accountId)
    }
    if (structEncoder.shouldEncodeElementDefault(descriptor, 2) || value.requisiteInputMethod != null)
    {
      structEncoder.encodeNullableSerializableElement(descriptor, 2, StringSerializer,
          value.requisiteInputMethod)
    }
    structEncoder.endStructure(descriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

  /**
   * Must mirror descriptor order; the nullable wrappers let indices 1 and 2 carry an explicit
   * null.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      StringSerializer,
      StringSerializer.nullable,
      StringSerializer.nullable
  )

  override fun deserialize(decoder: Decoder): CardValidateData {
    var seen1 = 0
    var flag: Boolean
    flag = true
    var local_cardNumber: String? = null
    var local_accountId: String? = null
    var local_requisiteInputMethod: String? = null

    val structDecoder = decoder.beginStructure(descriptor)
    // Elements are read in the order they appear until the end marker. An index beyond 2 throws
    // SerializationException.
    while (flag) {
      val decodeElementIndex = structDecoder.decodeElementIndex(descriptor)
      when(decodeElementIndex) {
        -1 -> flag = false
        0 -> {
          local_cardNumber = structDecoder.decodeStringElement(descriptor, 0)
          seen1 = seen1.or(1)
        }
        1 -> {
          // The current local value is passed as the previous value, and with a repeated key the
          // later one wins.
          local_accountId = structDecoder.decodeNullableSerializableElement(descriptor, 1,
              StringSerializer, local_accountId)
          seen1 = seen1.or(2)
        }
        2 -> {
          local_requisiteInputMethod = structDecoder.decodeNullableSerializableElement(descriptor, 2,
              StringSerializer, local_requisiteInputMethod)
          seen1 = seen1.or(4)
        }
        else -> throw SerializationException("An unknown field for index $decodeElementIndex")
      }
    }

    structDecoder.endStructure(descriptor)
    // cardNumber обязателен
    if (1 != (seen1 and 1)) {
      throwMissingFieldException(seen1, 1, descriptor)
    }
    // Optional fields absent from input keep their initial null.
    return CardValidateData(
        cardNumber = local_cardNumber as String,
        accountId = local_accountId,
        requisiteInputMethod = local_requisiteInputMethod
        )
  }

}
