/*
 * Serializer for AlipayScanData, whose six properties are all nullable strings at indices 0 to 5.
 * serialize writes each property only when it is non-null or when the format asks for default
 * values. An object with every property null therefore encodes as an empty structure unless
 * defaults are encoded. deserialize accepts elements in any order, keeps null for any that are
 * absent, and never reports a missing field. An index outside 0 to 5 that is not DECODE_DONE
 * throws UnknownFieldException. The descriptor's element names are the keys on the wire and match
 * the property names read in serialize.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package alipay

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object AlipayScanDataSerializer : GeneratedSerializer<AlipayScanData> {

  /**
   * One nullable string serializer per descriptor index, in the same order as the elements added
   * to the descriptor.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    String.serializer().nullable,
    String.serializer().nullable,
    String.serializer().nullable,
    String.serializer().nullable,
    String.serializer().nullable,
    String.serializer().nullable
  )

  override fun serialize(encoder: Encoder, value: AlipayScanData) {
    val descriptor_ = descriptor
    val compositeOutput: CompositeEncoder = encoder.beginStructure(descriptor_)
    // The same pattern repeats for all six properties: a null value is skipped unless the format
    // encodes defaults, and a non-null value is always written.
    if (compositeOutput.shouldEncodeElementDefault(descriptor_, 0) || value.postCodeMathActionType != null)
      compositeOutput.encodeNullableSerializableElement(descriptor_, 0, String.serializer(), value.postCodeMathActionType)

    if (compositeOutput.shouldEncodeElementDefault(descriptor_, 1) || value.redirectUrl != null)
      compositeOutput.encodeNullableSerializableElement(descriptor_, 1, String.serializer(), value.redirectUrl)

    if (compositeOutput.shouldEncodeElementDefault(descriptor_, 2) || value.userAgent != null)
      compositeOutput.encodeNullableSerializableElement(descriptor_, 2, String.serializer(), value.userAgent)

    if (compositeOutput.shouldEncodeElementDefault(descriptor_, 3) || value.startPaymentUrl != null)
      compositeOutput.encodeNullableSerializableElement(descriptor_, 3, String.serializer(), value.startPaymentUrl)

    if (compositeOutput.shouldEncodeElementDefault(descriptor_, 4) || value.codeValue != null)
      compositeOutput.encodeNullableSerializableElement(descriptor_, 4, String.serializer(), value.codeValue)

    if (compositeOutput.shouldEncodeElementDefault(descriptor_, 5) || value.acDecodeConfig != null)
      compositeOutput.encodeNullableSerializableElement(descriptor_, 5, String.serializer(), value.acDecodeConfig)

    compositeOutput.endStructure(descriptor_)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

  override fun deserialize(decoder: Decoder): AlipayScanData {
    var seen0 = 0
    // local0 through local5 follow descriptor order, from postCodeMathActionType at 0 to
    // acDecodeConfig at 5; each starts as null, which is the value an absent element yields.
    var local0: String? = null
    var local1: String? = null
    var local2: String? = null
    var local3: String? = null
    var local4: String? = null
    var local5: String? = null
    val descriptor_ = descriptor
    val compositeInput: CompositeDecoder = decoder.beginStructure(descriptor_)

    main@ while (true) {
      val index = compositeInput.decodeElementIndex(descriptor_)
      when (index) {
        CompositeDecoder.DECODE_DONE -> break@main
        0 -> {
          // The current local is passed as the previous value, so a key that appears twice simply
          // overwrites the earlier result.
          local0 = compositeInput.decodeNullableSerializableElement(descriptor_, 0, String.serializer(), local0)
          seen0 = seen0 or 0x1
        }

        1 -> {
          local1 = compositeInput.decodeNullableSerializableElement(descriptor_, 1, String.serializer(), local1)
          seen0 = seen0 or 0x2
        }

        2 -> {
          local2 = compositeInput.decodeNullableSerializableElement(descriptor_, 2, String.serializer(), local2)
          seen0 = seen0 or 0x4
        }

        3 -> {
          local3 = compositeInput.decodeNullableSerializableElement(descriptor_, 3, String.serializer(), local3)
          seen0 = seen0 or 0x8
        }

        4 -> {
          local4 = compositeInput.decodeNullableSerializableElement(descriptor_, 4, String.serializer(), local4)
          seen0 = seen0 or 0x10
        }

        5 -> {
          local5 = compositeInput.decodeNullableSerializableElement(descriptor_, 5, String.serializer(), local5)
          seen0 = seen0 or 0x20
        }

        else -> throw UnknownFieldException(index)
      }
    }

    compositeInput.endStructure(descriptor_)
    // The arguments are positional, so local0 through local5 must stay in the same order as the
    // descriptor indices and the constructor parameters.
    return AlipayScanData(local0, local1, local2, local3, local4, local5)
  }

  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor("kz.garroro.mobile.data.dtos.AlipayScanData", this, 6)
      .apply {
        // All six elements are marked optional, so input that omits every key still decodes to an
        // object with all properties null.
        addElement("postCodeMathActionType", true)
        addElement("redirectUrl", true)
        addElement("userAgent", true)
        addElement("startPaymentUrl", true)
        addElement("codeValue", true)
        addElement("acDecodeConfig", true)
      }
}
