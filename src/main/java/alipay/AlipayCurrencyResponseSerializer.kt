/*
 * Converts the currency response to and from kotlinx.serialization formats element by element. The
 * descriptor lists symbol, then code, and both are required and non-null. deserialize accepts them
 * in any order and records each arrival as a bit. serialize always writes both in descriptor
 * order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package alipay

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

public object AlipayCurrencyResponseSerializer : kotlinx.serialization.internal.GeneratedSerializer<AlipayCurrencyResponse> {
  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

  override val descriptor: SerialDescriptor = kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("kz.garroro.mobile.data.dtos.AlipayCurrencyResponse", this, 2).apply {
    addElement("symbol", isOptional = false)
    addElement("code", isOptional = false)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    StringSerializer,
    StringSerializer
  )

  override fun deserialize(decoder: Decoder): AlipayCurrencyResponse {
    val descriptor = descriptor
    val compositeDecoder = decoder.beginStructure(descriptor)
    var bitMask = 0
    var local0: String? = null
    var local1: String? = null
    var done = true
    while (done) {
      // The decoder yields descriptor indexes, or -1 when the structure ends, which clears done
      // and exits the loop.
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
        else -> throw UnknownFieldException(index)
      }
    }
    compositeDecoder.endStructure(descriptor)
    // Both bits must be set. An input with only code gives 2, and since 2 differs from 3, the
    // missing symbol is reported.
    if (3 != (bitMask and 3)) {
      throwMissingFieldException(bitMask, 3, descriptor)
    }
    return AlipayCurrencyResponse(
          symbol = local0!!,
          code = local1!!
      )
  }

  override fun serialize(encoder: Encoder, value: AlipayCurrencyResponse) {
    val descriptor = descriptor
    val compositeOutput = encoder.beginStructure(descriptor)

    compositeOutput.encodeStringElement(descriptor, 0, value.symbol)
    compositeOutput.encodeStringElement(descriptor, 1, value.code)
    compositeOutput.endStructure(descriptor)
  }
}
