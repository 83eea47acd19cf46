/*
 * Converts OnboardingResponse to and from a structure of four optional elements: key, title,
 * description and button at indices 0 to 3. serialize writes the non-null elements in index order
 * and hands button to OnboardingButtonResponseSerializer, so a button becomes a nested structure.
 * deserialize accepts the elements in any order and fills locals that start at null. The
 * descriptor, serialize, childSerializers and deserialize must agree on the index of every field.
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
public object OnboardingResponseSerializer : GeneratedSerializer<OnboardingResponse> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("kz.garroro.mobile.opay.impl.data.dtos.paymentData.account.OnboardingResponse",
      this, 4)
    .apply {
      addElement("key", true)
      addElement("title", true)
      addElement("description", true)
      addElement("button", true)
    }

  override fun serialize(encoder: Encoder, `value`: OnboardingResponse) {
    val compositeOutput = encoder.beginStructure(descriptor)
    // Each null field is skipped unless the format encodes defaults. With defaults off, a response
    // whose fields are all null writes an empty structure.
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 0) || `value`.key != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 0, String.serializer(), `value`.key)
    }

    if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || `value`.title != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 1, String.serializer(), `value`.title)
    }

    if (compositeOutput.shouldEncodeElementDefault(descriptor, 2) || `value`.description != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 2, String.serializer(), `value`.description)
    }

    // button is written by the nested serializer, whose own omission rules then apply inside this
    // element.
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 3) || `value`.button != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 3,
          OnboardingButtonResponseSerializer, `value`.button)
    }

    compositeOutput.endStructure(descriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

  /**
   * Entries match the descriptor order, and the button entry wraps the nested serializer as
   * nullable.
   */
  override fun childSerializers(): Array<KSerializer<*>> {
    return arrayOf(
      String.serializer().nullable,
      String.serializer().nullable,
      String.serializer().nullable,
      OnboardingButtonResponseSerializer.nullable
    )
  }

  override fun deserialize(decoder: Decoder): OnboardingResponse {
    var key: String? = null
    var title: String? = null
    var description: String? = null
    var button: OnboardingButtonResponse? = null
    val inductionVariable: CompositeDecoder = decoder.beginStructure(descriptor)
    var discriminator: Int
    var loop: Boolean = true
    while (loop) {
      // A key that occurs more than once reaches the same branch again. The current local is
      // passed as the previous value.
      discriminator = inductionVariable.decodeElementIndex(descriptor)
      when(discriminator) {
        CompositeDecoder.DECODE_DONE -> {
          loop = false
        }
        0 -> {
          // For a repeated string element, the value decoded later replaces the earlier one.
          key = inductionVariable.decodeNullableSerializableElement(descriptor, 0, String.serializer(), key)
        }
        1 -> {
          title = inductionVariable.decodeNullableSerializableElement(descriptor, 1, String.serializer(), title)
        }
        2 -> {
          description = inductionVariable.decodeNullableSerializableElement(descriptor, 2, String.serializer(), description)
        }
        3 -> {
          button = inductionVariable.decodeNullableSerializableElement(descriptor, 3,
              OnboardingButtonResponseSerializer, button)
        }
        else -> {
          // Indices outside 0 to 3, other than DECODE_DONE, throw an exception and are not
          // skipped.
          throw UnknownFieldException(discriminator)
        }
      }
    }
    inductionVariable.endStructure(descriptor)
    // Fields never seen in the input stay null, the same as the class defaults.
    return OnboardingResponse(key, title, description, button)
  }
}
