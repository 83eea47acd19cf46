/*
 * Reads and writes RegionGroup as a structure with two optional elements, "name" and "regions".
 * The regions element uses the list serializer kept in RegionGroup's companion. Writing skips each
 * element that still holds its default unless the format asks for defaults, and reading restores
 * the default for any element that was absent. For regions, absent and explicit null differ: a
 * missing element gives an empty list, while null stays null.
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
public object RegionGroupSerializer : GeneratedSerializer<RegionGroup> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("kz.garroro.mobile.feature_region.data.dtos.RegionGroup",
      RegionGroupSerializer, 2).also {
    it.addElement("name", isOptional = true)
    it.addElement("regions", isOptional = true)
  }

  override fun serialize(encoder: Encoder, value: RegionGroup) {
    val output = encoder.beginStructure(descriptor)
    if (output.shouldEncodeElementDefault(descriptor, 0) || value.name != null) {
      output.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.name)
    }
    // The value is compared to the default empty list, not to null, so an explicit null regions
    // value is written while an empty list is left out. For example, RegionGroup("A", emptyList())
    // encodes only name.
    if (output.shouldEncodeElementDefault(descriptor, 1) || value.regions != emptyList<Region>()) {
      output.encodeNullableSerializableElement(descriptor, 1,
          RegionGroup.childSerializers[1] as KSerializer<List<Region>>, value.regions)
    }
    output.endStructure(descriptor)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
      String.serializer().nullable,
      (RegionGroup.childSerializers[1] as KSerializer<List<Region>>).nullable)

  override fun deserialize(decoder: Decoder): RegionGroup {
    var flags = 0
    var name: String? = null
    var regions: List<Region>? = null
    val input = decoder.beginStructure(descriptor)
    var reading = true
    while (reading) {
      val index = input.decodeElementIndex(descriptor)
      when (index) {
        0 -> {
          name = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), name)
          flags = flags or 1
        }
        1 -> {
          regions = input.decodeNullableSerializableElement(descriptor, 1,
              RegionGroup.childSerializers[1] as KSerializer<List<Region>>, regions)
          flags = flags or 2
        }
        -1 -> reading = false
        else -> throw UnknownFieldException(index)
      }
    }
    input.endStructure(descriptor)
    // Flag value 2 means regions appeared in the input, even as null. When it is unset, the
    // empty-list default is supplied, so {"name":"A"} yields regions = [] while {"regions":null}
    // keeps null.
    val regionsValue = if ((flags and 2) == 0) emptyList() else regions
    return RegionGroup(name, regionsValue)
  }
}
