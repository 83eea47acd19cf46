/*
 * Reads and writes RegionsResponse as a structure of "data", handled by RegionGroupsSerializer,
 * and an optional "error", handled by BaseErrorSerializer. data is always written, even when null,
 * because its element is required. error is written only when set or when the format encodes
 * defaults. Reading accepts the two elements in any order and requires that data appeared, though
 * its value may be null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package region.dtos

import base.error.BaseError
import base.error.BaseErrorSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
public object RegionsResponseSerializer : GeneratedSerializer<RegionsResponse> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("kz.garroro.mobile.feature_region.data.dtos.RegionsResponse",
      RegionsResponseSerializer, 2).also {
    it.addElement("data", isOptional = false)
    it.addElement("error", isOptional = true)
  }

  override fun serialize(encoder: Encoder, value: RegionsResponse) {
    val output = encoder.beginStructure(descriptor)
    // data is written unconditionally, so a null payload still appears as an explicit null and
    // reads back without a missing-field error.
    output.encodeNullableSerializableElement(descriptor, 0, RegionGroupsSerializer, value.data)
    if (output.shouldEncodeElementDefault(descriptor, 1) || value.error != null) {
      output.encodeNullableSerializableElement(descriptor, 1, BaseErrorSerializer, value.error)
    }
    output.endStructure(descriptor)
  }

  /**
   * Both entries are nullable wrappers because each property is nullable; their order matches the
   * descriptor indices 0 and 1.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
      RegionGroupsSerializer.nullable, BaseErrorSerializer.nullable)

  override fun deserialize(decoder: Decoder): RegionsResponse {
    var flags = 0
    var data: RegionGroups? = null
    var error: BaseError? = null
    val input = decoder.beginStructure(descriptor)
    var reading = true
    while (reading) {
      val index = input.decodeElementIndex(descriptor)
      when (index) {
        0 -> {
          data = input.decodeNullableSerializableElement(descriptor, 0, RegionGroupsSerializer, data)
          flags = flags or 1
        }
        1 -> {
          error = input.decodeNullableSerializableElement(descriptor, 1, BaseErrorSerializer, error
              )
          flags = flags or 2
        }
        -1 -> reading = false
        else -> throw UnknownFieldException(index)
      }
    }
    input.endStructure(descriptor)
    // "data" is required but may be null
    if ((flags and 1) != 1) throwMissingFieldException(flags, 1, descriptor)
    return RegionsResponse(data, error)
  }
}
