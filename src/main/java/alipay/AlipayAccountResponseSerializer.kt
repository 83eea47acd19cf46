/*
 * Reads and writes the account response through the kotlinx.serialization composite encoder and
 * decoder protocol. The descriptor declares six elements in constructor order, and the last two
 * are optional. deserialize collects each element into a local and a presence bit, checks the
 * required bits, then builds the object. serialize writes the four required elements in index
 * order and writes the two optional ones only when needed. amount and linkCell are delegated to
 * their own serializers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package alipay

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import serialization.bigdecimal.BigDecimalSerializer
import java.math.BigDecimal

public object AlipayAccountResponseSerializer : kotlinx.serialization.internal.GeneratedSerializer<AlipayAccountResponse> {
  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

  override val descriptor: SerialDescriptor = kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("kz.garroro.mobile.data.dtos.AlipayAccountResponse", this, 6).apply {
    addElement("iconUrl", isOptional = false)
    addElement("name", isOptional = false)
    addElement("amount", isOptional = false)
    addElement("accountType", isOptional = false)
    // Both are marked optional because they have null defaults in the class; an absent key leaves
    // the local at null, which equals that default.
    addElement("isDefault", isOptional = true)
    addElement("linkCell", isOptional = true)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    StringSerializer,
    StringSerializer,
    BigDecimalSerializer,
    StringSerializer,
    BooleanSerializer.nullable,
    LinkDataResponseSerializer.nullable
  )

  override fun deserialize(decoder: Decoder): AlipayAccountResponse {
    val descriptor = descriptor
    val compositeDecoder = decoder.beginStructure(descriptor)
    var bitMask = 0
    var local0: String? = null
    var local1: String? = null
    var local2: BigDecimal? = null
    var local3: String? = null
    var local4: Boolean? = null
    var local5: KeyValueRecord? = null
    var done = true
    while (done) {
      val index = compositeDecoder.decodeElementIndex(descriptor)
      when (index) {
        -1 -> done = false
        0 -> {
          local0 = compositeDecoder.decodeStringElement(descriptor, 0)
          bitMask = bitMask or 0x1
        }
        1 -> {
          local1 = compositeDecoder.decodeStringElement(descriptor, 1)
          bitMask = bitMask or 0x2
        }
        2 -> {
          // If the key repeats, the earlier value is passed as the previous value; what happens to
          // it is left to the decoder and BigDecimalSerializer.
          local2 = compositeDecoder.decodeSerializableElement(descriptor, 2, BigDecimalSerializer, local2)
          bitMask = bitMask or 0x4
        }
        3 -> {
          local3 = compositeDecoder.decodeStringElement(descriptor, 3)
          bitMask = bitMask or 0x8
        }
        4 -> {
          local4 = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, BooleanSerializer, local4)
          bitMask = bitMask or 0x10
        }
        5 -> {
          local5 = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, LinkDataResponseSerializer, local5)
          bitMask = bitMask or 0x20
        }
        else -> throw UnknownFieldException(index)
      }
    }
    compositeDecoder.endStructure(descriptor)
    // Only the low four bits are required, and the optional bits 0x10 and 0x20 are masked out. For
    // example, an input with every key except amount gives 0x3B, which masks to 0xB; that is not
    // 0xF, so the call throws and names amount.
    if (0xf != (bitMask and 0xf)) {
      throwMissingFieldException(bitMask, 0xf, descriptor)
    }
    return AlipayAccountResponse(
          iconUrl = local0!!,
          name = local1!!,
          amount = local2!!,
          accountType = local3!!,
          isDefault = local4,
          linkCell = local5
      )
  }

  override fun serialize(encoder: Encoder, value: AlipayAccountResponse) {
    val descriptor = descriptor
    val compositeOutput = encoder.beginStructure(descriptor)

    compositeOutput.encodeStringElement(descriptor, 0, value.iconUrl)
    compositeOutput.encodeStringElement(descriptor, 1, value.name)
    compositeOutput.encodeSerializableElement(descriptor, 2, BigDecimalSerializer, value.amount)
    compositeOutput.encodeStringElement(descriptor, 3, value.accountType)
    // A null value is skipped unless the encoder is configured to write defaults, so default
    // output omits the key rather than writing null.
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 4) || value.isDefault != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 4, BooleanSerializer, value.isDefault)
    }
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 5) || value.linkCell != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 5, LinkDataResponseSerializer, value.linkCell)
    }
    compositeOutput.endStructure(descriptor)
  }
}
