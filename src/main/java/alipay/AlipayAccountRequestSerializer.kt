/*
 * Converts the account request to and from any kotlinx.serialization format through the composite
 * encoder and decoder protocol. The descriptor fixes element names and order. deserialize reads
 * elements in whatever order the decoder yields them and records each arrival in a bit mask.
 * serialize writes them back in descriptor order, so both sides must agree with the indexes
 * declared there.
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
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

public object AlipayAccountRequestSerializer : kotlinx.serialization.internal.GeneratedSerializer<AlipayAccountRequest> {
  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

  /**
   * Both elements are non-optional, so accountType must be present in the input even though its
   * value may be null.
   */
  override val descriptor: SerialDescriptor = kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("kz.garroro.mobile.data.dtos.AlipayAccountRequest", this, 2).apply {
    addElement("region", isOptional = false)
    addElement("accountType", isOptional = false)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    StringSerializer,
    StringSerializer.nullable
  )

  override fun deserialize(decoder: Decoder): AlipayAccountRequest {
    val descriptor = descriptor
    val compositeDecoder = decoder.beginStructure(descriptor)
    var bitMask = 0
    var local0: String? = null
    var local1: String? = null
    var done = true
    // Despite its name, done stays true while elements remain; the decoder returns -1 once the
    // structure is exhausted, which clears it.
    while (done) {
      val index = compositeDecoder.decodeElementIndex(descriptor)
      when (index) {
        -1 -> done = false
        0 -> {
          local0 = compositeDecoder.decodeStringElement(descriptor, 0)
          bitMask = bitMask or 0x1
        }
        1 -> {
          local1 = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, StringSerializer, local1)
          bitMask = bitMask or 0x2
        }
        else -> throw UnknownFieldException(index)
      }
    }
    compositeDecoder.endStructure(descriptor)
    // Each element that arrives sets its own bit, and both are required, so the masked value must
    // equal 3. An input with only region leaves 1, which fails and reports accountType as missing.
    if (3 != (bitMask and 3)) {
      throwMissingFieldException(bitMask, 3, descriptor)
    }
    return AlipayAccountRequest(
          region = local0!!,
          accountType = local1
      )
  }

  override fun serialize(encoder: Encoder, value: AlipayAccountRequest) {
    val descriptor = descriptor
    val compositeOutput = encoder.beginStructure(descriptor)

    compositeOutput.encodeStringElement(descriptor, 0, value.region)
    compositeOutput.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.accountType)
    compositeOutput.endStructure(descriptor)
  }
}
