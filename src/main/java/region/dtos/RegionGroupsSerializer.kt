/*
 * Reads and writes RegionGroups as a structure of three optional elements: "needUpdate",
 * "hashCode" and "groups". Each group is delegated to RegionGroupSerializer through the
 * companion's list serializer. Writing leaves out any element equal to its declared default unless
 * the format encodes defaults. On reading, only needUpdate gets an explicit default; hashCode and
 * groups fall back to null, which matches their declared defaults.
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
public object RegionGroupsSerializer : GeneratedSerializer<RegionGroups> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("kz.garroro.mobile.feature_region.data.dtos.RegionGroups",
      RegionGroupsSerializer, 3).also {
    it.addElement("needUpdate", isOptional = true)
    it.addElement("hashCode", isOptional = true)
    it.addElement("groups", isOptional = true)
  }

  override fun serialize(encoder: Encoder, value: RegionGroups) {
    val output = encoder.beginStructure(descriptor)
    // The default is true, so false and null are written and true is skipped.
    if (output.shouldEncodeElementDefault(descriptor, 0) || value.needUpdate != true) {
      output.encodeNullableSerializableElement(descriptor, 0, Boolean.serializer(), value.needUpdate)
    }
    if (output.shouldEncodeElementDefault(descriptor, 1) || value.hashCode != null) {
      output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.hashCode)
    }
    if (output.shouldEncodeElementDefault(descriptor, 2) || value.groups != null) {
      output.encodeNullableSerializableElement(descriptor, 2,
          RegionGroups.childSerializers[2] as KSerializer<List<RegionGroup>>, value.groups)
    }
    output.endStructure(descriptor)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
      Boolean.serializer().nullable, String.serializer().nullable,
      (RegionGroups.childSerializers[2] as KSerializer<List<RegionGroup>>).nullable)

  override fun deserialize(decoder: Decoder): RegionGroups {
    var flags = 0
    var needUpdate: Boolean? = null
    // Holds the "hashCode" element; the local name differs from the property, but the value goes
    // to the hashCode constructor parameter.
    var hashValue: String? = null
    var groups: List<RegionGroup>? = null
    val input = decoder.beginStructure(descriptor)
    var reading = true
    // No element is required, so there is no missing-field check after this loop.
    while (reading) {
      val index = input.decodeElementIndex(descriptor)
      when (index) {
        0 -> {
          needUpdate = input.decodeNullableSerializableElement(descriptor, 0, Boolean.serializer(), needUpdate
              )
          flags = flags or 1
        }
        1 -> {
          hashValue = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), hashValue)
          flags = flags or 2
        }
        2 -> {
          groups = input.decodeNullableSerializableElement(descriptor, 2,
              RegionGroups.childSerializers[2] as KSerializer<List<RegionGroup>>, groups)
          flags = flags or 4
        }
        -1 -> reading = false
        else -> throw UnknownFieldException(index)
      }
    }
    input.endStructure(descriptor)
    // If flag value 1 is unset, needUpdate was absent and the default true is used; an explicit
    // null in the input stays null. For example, {"hashCode":"x"} gives flags 2, so needUpdate
    // becomes true.
    val needUpdateValue = if ((flags and 1) == 0) true else needUpdate
    return RegionGroups(needUpdateValue, hashValue, groups)
  }
}
