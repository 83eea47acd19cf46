/*
 * Converts OnboardingButtonResponse to and from a structure of two optional elements, title at
 * index 0 and launchUrl at index 1. The descriptor fixes these names and indices, and serialize,
 * childSerializers and deserialize must all use the same numbering. serialize writes the elements
 * in index order and leaves out null values unless the format asks for defaults. deserialize reads
 * the elements in whatever order the decoder reports them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.models.config

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
public object OnboardingButtonResponseSerializer : GeneratedSerializer<OnboardingButtonResponse> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("kz.garroro.mobile.opay.impl.data.dtos.paymentData.account.OnboardingButtonResponse",
      this, 2)
    .apply {
      addElement("title", true)
      addElement("launchUrl", true)
    }

  override fun serialize(encoder: Encoder, `value`: OnboardingButtonResponse) {
    val compositeOutput = encoder.beginStructure(descriptor)
    // Example: with a format that does not encode defaults, title = null and launchUrl = "x"
    // writes only launchUrl. Decoding that output leaves title at its null default.
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 0) || `value`.title != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 0, String.serializer(), `value`.title)
    }

    if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || `value`.launchUrl != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 1, String.serializer(), `value`.launchUrl)
    }

    compositeOutput.endStructure(descriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

  /**
   * Entries follow the descriptor indices, and both are nullable because either field may be null.
   */
  override fun childSerializers(): Array<KSerializer<*>> {
    return arrayOf(
      String.serializer().nullable,
      String.serializer().nullable
    )
  }

  override fun deserialize(decoder: Decoder): OnboardingButtonResponse {
    // Locals start at null, matching the constructor defaults, so an element missing from the
    // input yields null.
    var title: String? = null
    var launchUrl: String? = null
    val inductionVariable: CompositeDecoder = decoder.beginStructure(descriptor)
    var discriminator: Int
    var loop: Boolean = true
    while (loop) {
      // Indices arrive in input order, not index order, and DECODE_DONE ends the loop once the
      // structure is exhausted.
      discriminator = inductionVariable.decodeElementIndex(descriptor)
      when(discriminator) {
        CompositeDecoder.DECODE_DONE -> {
          loop = false
        }
        0 -> {
          title = inductionVariable.decodeNullableSerializableElement(descriptor, 0, String.serializer(), title)
        }
        1 -> {
          launchUrl = inductionVariable.decodeNullableSerializableElement(descriptor, 1, String.serializer(), launchUrl)
        }
        else -> {
          // Any index other than 0, 1 and DECODE_DONE stops decoding with an exception; it is not
          // skipped.
          throw UnknownFieldException(discriminator)
        }
      }
    }
    // endStructure runs after the loop so that the decoder consumes the end of the structure
    // before the result is built.
    inductionVariable.endStructure(descriptor)
    return OnboardingButtonResponse(title, launchUrl)
  }
}
