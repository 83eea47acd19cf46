/*
 * Maps TransferStatusInfoExtData to and from an object of six optional elements: two strings, two
 * BigDecimal amounts handled by BigDecimalSerializer, and two Currency values handled by
 * CurrencySerializer. deserialize gathers each element into a local variable as the decoder
 * reports it, in any order, then builds the object once the end marker arrives; elements never
 * seen stay null. serialize writes each element in index order, skipping nulls unless the encoder
 * asks for defaults. The descriptor's element order ties each index to its property and serializer
 * in both directions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model.widgets

import app.currency.CurrencySerializer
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
import serialization.bigdecimal.BigDecimalSerializer
import java.math.BigDecimal
import app.currency.Currency

// Generated serializer for TransferStatusInfoExtData
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object TransferStatusInfoExtDataSerializer : GeneratedSerializer<TransferStatusInfoExtData> {
  /**
   * Indices 0 to 5 come from the order of the addElement calls and must stay aligned with the when
   * branches, the serialize blocks and childSerializers.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(serialName =
      "kz.garroro.mobile.belvevo.data.dtos.process.TransferStatusInfoExtData", generatedSerializer = this, elementsCount = 6).apply {
    addElement(name = "message", isOptional = true)
    addElement(name = "description", isOptional = true)
    addElement(name = "transferAmount", isOptional = true)
    addElement(name = "transferCurrency", isOptional = true)
    addElement(name = "foreignAmount", isOptional = true)
    // On the wire the sixth element is keyed foreignCurrency, while it fills the property
    // foreignAmountCurrency, so input must use foreignCurrency to set it.
    addElement(name = "foreignCurrency", isOptional = true)
  }
  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
  /**
   * Listed in element order. The amounts go through BigDecimalSerializer rather than a built-in
   * number serializer, and each entry is wrapped as nullable so an explicit null is accepted.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer().nullable, String.serializer().nullable,
      BigDecimalSerializer.nullable, CurrencySerializer.nullable, BigDecimalSerializer.nullable,
      CurrencySerializer.nullable)
  override fun deserialize(decoder: Decoder): TransferStatusInfoExtData {
    val descriptor = this.descriptor
    val structDecoder = decoder.beginStructure(descriptor = descriptor)
    var `local$flags`: Int = 0
    var message: String? = null
    var description: String? = null
    var transferAmount: BigDecimal? = null
    var transferCurrency: Currency? = null
    var foreignAmount: BigDecimal? = null
    var foreignAmountCurrency: Currency? = null
    var lastIndex: Boolean = true
    // Ends when decodeElementIndex returns -1, and any index outside 0..5 throws
    // UnknownFieldException. A repeated key overwrites the earlier value.
    while(lastIndex) {
      val fieldIndex = structDecoder.decodeElementIndex(descriptor = descriptor)
      when(fieldIndex) {
        0 -> {
          message = structDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 0, deserializer = String.serializer(),
              previousValue = message)
          `local$flags` = (`local$flags` or 1)
        }
        1 -> {
          description = structDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 1, deserializer = String.serializer(),
              previousValue = description)
          `local$flags` = (`local$flags` or 2)
        }
        2 -> {
          transferAmount = structDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 2, deserializer =
              BigDecimalSerializer, previousValue = transferAmount)
          `local$flags` = (`local$flags` or 4)
        }
        3 -> {
          // transferCurrency and foreignAmountCurrency are decoded independently of their amounts.
          // Nothing here requires a currency to accompany its amount, so either may be null while
          // the other is set.
          transferCurrency = structDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 3, deserializer =
              CurrencySerializer, previousValue = transferCurrency)
          `local$flags` = (`local$flags` or 8)
        }
        4 -> {
          foreignAmount = structDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 4, deserializer =
              BigDecimalSerializer, previousValue = foreignAmount)
          `local$flags` = (`local$flags` or 16)
        }
        5 -> {
          foreignAmountCurrency = structDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 5, deserializer =
              CurrencySerializer, previousValue = foreignAmountCurrency)
          `local$flags` = (`local$flags` or 32)
        }
        -1 -> lastIndex = false
        else -> throw UnknownFieldException(fieldIndex)
      }
    }
    // Closing the structure before constructing the result lets the decoder consume the end of the
    // object first.
    structDecoder.endStructure(descriptor = descriptor)
    return TransferStatusInfoExtData(message = message, description = description, transferAmount =
        transferAmount, transferCurrency = transferCurrency, foreignAmount = foreignAmount, foreignAmountCurrency =
        foreignAmountCurrency)
  }
  override fun serialize(encoder: Encoder, `value`: TransferStatusInfoExtData) {
    val descriptor = this.descriptor
    val structEncoder = encoder.beginStructure(descriptor = descriptor)
    // Each element is written only when it is non-null or when the encoder wants defaults. For
    // example, message="Done" and transferAmount=100.50 with everything else null writes just
    // message and transferAmount under default settings.
    if(structEncoder.shouldEncodeElementDefault(descriptor = descriptor, index = 0) || `value`.message != null) {
      structEncoder.encodeNullableSerializableElement(descriptor = descriptor, index = 0, serializer = String.serializer(),
          value = `value`.message)
    }
    if(structEncoder.shouldEncodeElementDefault(descriptor = descriptor, index = 1) || `value`.description != null) {
      structEncoder.encodeNullableSerializableElement(descriptor = descriptor, index = 1, serializer = String.serializer(),
          value = `value`.description)
    }
    if(structEncoder.shouldEncodeElementDefault(descriptor = descriptor, index = 2) || `value`.transferAmount != null) {
      structEncoder.encodeNullableSerializableElement(descriptor = descriptor, index = 2, serializer =
          BigDecimalSerializer, value = `value`.transferAmount)
    }
    if(structEncoder.shouldEncodeElementDefault(descriptor = descriptor, index = 3) || `value`.transferCurrency != null) {
      structEncoder.encodeNullableSerializableElement(descriptor = descriptor, index = 3, serializer =
          CurrencySerializer, value = `value`.transferCurrency)
    }
    if(structEncoder.shouldEncodeElementDefault(descriptor = descriptor, index = 4) || `value`.foreignAmount != null) {
      structEncoder.encodeNullableSerializableElement(descriptor = descriptor, index = 4, serializer =
          BigDecimalSerializer, value = `value`.foreignAmount)
    }
    // Writes the sixth element under the name foreignCurrency, so encoded output and decoded input
    // agree on that key.
    if(structEncoder.shouldEncodeElementDefault(descriptor = descriptor, index = 5) ||
        `value`.foreignAmountCurrency != null) {
      structEncoder.encodeNullableSerializableElement(descriptor = descriptor, index = 5, serializer =
          CurrencySerializer, value = `value`.foreignAmountCurrency)
    }
    structEncoder.endStructure(descriptor = descriptor)
  }
}
