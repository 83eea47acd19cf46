/*
 * Converts the auth-code request, a client id plus a list of scope strings, to and from
 * kotlinx.serialization formats. The list serializer is taken from slot 1 of the request class's
 * childSerializers array. That same instance is reused for the descriptor's child serializers, for
 * decoding and for encoding. Both elements are required, and deserialize tracks their arrival in a
 * two-bit mask before building the object.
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

public object AlipayGetAuthCodeRequestSerializer : kotlinx.serialization.internal.GeneratedSerializer<AlipayGetAuthCodeRequest> {
  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

  override val descriptor: SerialDescriptor = kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("kz.garroro.mobile.data.dtos.AlipayGetAuthCodeRequest", this, 2).apply {
    addElement("authClientId", isOptional = false)
    addElement("scopes", isOptional = false)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    StringSerializer,
    AlipayGetAuthCodeRequest.childSerializers[1]!!,
  )

  override fun deserialize(decoder: Decoder): AlipayGetAuthCodeRequest {
    val descriptor = descriptor
    val compositeDecoder = decoder.beginStructure(descriptor)
    var bitMask = 0
    var local0: String? = null
    var local1: List<String>? = null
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
          // The slot is cast to a serializer of string lists so that the decoded element has the
          // list type; the earlier local is passed as the previous value.
          local1 = compositeDecoder.decodeSerializableElement(descriptor, 1, AlipayGetAuthCodeRequest.childSerializers[1] as KSerializer<List<String>>, local1)
          bitMask = bitMask or 0x2
        }
        else -> throw UnknownFieldException(index)
      }
    }
    compositeDecoder.endStructure(descriptor)
    // Both elements are required, so the masked bits must equal 3; an input missing scopes leaves
    // 1 and throws.
    if (3 != (bitMask and 3)) {
      throwMissingFieldException(bitMask, 3, descriptor)
    }
    return AlipayGetAuthCodeRequest(
          authClientId = local0!!,
          scopes = local1!!
      )
  }

  override fun serialize(encoder: Encoder, value: AlipayGetAuthCodeRequest) {
    val descriptor = descriptor
    val compositeOutput = encoder.beginStructure(descriptor)

    compositeOutput.encodeStringElement(descriptor, 0, value.authClientId)
    compositeOutput.encodeSerializableElement(descriptor, 1, AlipayGetAuthCodeRequest.childSerializers[1] as KSerializer<List<String>>, value.scopes)
    compositeOutput.endStructure(descriptor)
  }
}
