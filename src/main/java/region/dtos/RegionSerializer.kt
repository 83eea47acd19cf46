/*
 * Reads and writes Region as a structure with a required "id" and "name" and an optional, nullable
 * "externalId". id and name go through the primitive int and string element calls, so neither can
 * be encoded or decoded as null. Reading collects elements in any order and tracks which ones
 * arrived in a bitmask. It throws a missing-field error when id or name did not arrive.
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
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
public object RegionSerializer : GeneratedSerializer<Region> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("kz.garroro.mobile.feature_region.data.dtos.Region", RegionSerializer,
      3).also {
    it.addElement("id", isOptional = false)
    it.addElement("name", isOptional = false)
    it.addElement("externalId", isOptional = true)
  }

  override fun serialize(encoder: Encoder, value: Region) {
    val output = encoder.beginStructure(descriptor)
    output.encodeIntElement(descriptor, 0, value.id)
    output.encodeStringElement(descriptor, 1, value.name)
    // externalId is left out when null unless the format encodes defaults.
    if (output.shouldEncodeElementDefault(descriptor, 2) || value.externalId != null) {
      output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.externalId)
    }
    output.endStructure(descriptor)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
    Int.serializer(), String.serializer(), String.serializer().nullable)

  override fun deserialize(decoder: Decoder): Region {
    var flags = 0
    // This value is only a placeholder: the required-field check below throws before it can reach
    // the constructor unless the input supplied id.
    var id: Int = 0
    var name: String? = null
    var externalId: String? = null
    val input = decoder.beginStructure(descriptor)
    var reading = true
    while (reading) {
      val index = input.decodeElementIndex(descriptor)
      when (index) {
        0 -> {
          id = input.decodeIntElement(descriptor, 0)
          flags = flags or 1
        }
        1 -> {
          name = input.decodeStringElement(descriptor, 1)
          flags = flags or 2
        }
        2 -> {
          externalId = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), externalId
              )
          flags = flags or 4
        }
        -1 -> reading = false
        else -> throw UnknownFieldException(index)
      }
    }
    input.endStructure(descriptor)
    // "id" and "name" are required
    if ((flags and 3) != 3) throwMissingFieldException(flags, 3, descriptor)
    // name is non-null here because flag value 2 is set only after decodeStringElement assigns it.
    return Region(id, name!!, externalId)
  }
}
