/*
 * Reads and writes Request as a structure with one optional, nullable element whose serial name is
 * "hashCode", while the property is hash. On write, the value is left out when null unless the
 * format encodes defaults. A missing element reads back as null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package region.dtos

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

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
public object RequestSerializer : GeneratedSerializer<Request> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("kz.garroro.mobile.feature_region.data.dtos.Request",
      RequestSerializer, 1).also {
    // Renaming this element changes the key used both for writing and for reading hash.
    it.addElement("hashCode", isOptional = true)
  }

  override fun serialize(encoder: Encoder, value: Request) {
    val output = encoder.beginStructure(descriptor)
    if (output.shouldEncodeElementDefault(descriptor, 0) || value.hash != null) {
      output.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.hash)
    }
    output.endStructure(descriptor)
  }

  override fun childSerializers(): Array<KSerializer<*>> =
      arrayOf<KSerializer<*>>(String.serializer().nullable)

  override fun deserialize(decoder: Decoder): Request {
    // Flag value 1 is set when the element is read but never checked, because the element is
    // optional and its default, null, is already the starting value.
    var flags = 0
    var hash: String? = null
    val input = decoder.beginStructure(descriptor)
    var reading = true
    while (reading) {
      val index = input.decodeElementIndex(descriptor)
      when (index) {
        0 -> {
          hash = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), hash)
          flags = flags or 1
        }
        -1 -> reading = false
        else -> throw UnknownFieldException(index)
      }
    }
    input.endStructure(descriptor)
    return Request(hash)
  }
}
