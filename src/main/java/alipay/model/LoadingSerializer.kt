/*
 * Writes and reads the static-QR Loading state as a structure with one Long element at index 0,
 * and both directions use the same descriptor. Reading loops over the element indexes the decoder
 * reports and records each one it sees in a bit mask. It then passes that mask to the state's
 * constructor, which decides what a missing field means.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package alipay.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Serializer of the static-QR result's Loading state ([LoadingState]): one required element,
 * `recallAfter` (seconds until the next poll).
 */
@OptIn(InternalSerializationApi::class)
object LoadingSerializer : GeneratedSerializer<LoadingState> {

  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
    "kz.garroro.mobile.domain.models.AlipayOpayStaticQrResult.Loading",
    this,
    1
  ).apply {
    // false marks the element as not optional, so decoders treat recallAfter as required.
    addElement("recallAfter", false)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(LongSerializer)

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

  override fun serialize(encoder: Encoder, value: LoadingState) {
    val descriptor_ = descriptor
    val compositeOutput: CompositeEncoder = encoder.beginStructure(descriptor_)
    compositeOutput.encodeLongElement(descriptor_, 0, value.recallAfter)
    compositeOutput.endStructure(descriptor_)
  }

  override fun deserialize(decoder: Decoder): LoadingState {
    var seen0 = 0
    var local0 = 0L
    val descriptor_ = descriptor
    val compositeInput: CompositeDecoder = decoder.beginStructure(descriptor_)
    main@ while (true) {
      // DECODE_DONE ends the loop; any index other than 0 is a field this descriptor does not list
      // and fails with UnknownFieldException.
      when (val index = compositeInput.decodeElementIndex(descriptor_)) {
        CompositeDecoder.DECODE_DONE -> break@main
        0 -> {
          local0 = compositeInput.decodeLongElement(descriptor_, 0)
          // Bit 0 records that recallAfter arrived; input without it leaves seen0 at 0.
          seen0 = seen0 or 0x1
        }
        else -> throw UnknownFieldException(index)
      }
    }
    // endStructure closes the structure after the last element, before the value is built.
    compositeInput.endStructure(descriptor_)
    // The (seen, value) constructor throws MissingFieldException when recallAfter was absent.
    return LoadingState(seen0, local0)
  }
}
