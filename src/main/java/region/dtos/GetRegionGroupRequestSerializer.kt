/*
 * Converts GetRegionGroupRequest to and from a one-element structure whose single required
 * element, "request", is handled by RequestSerializer. The descriptor fixes the element's name and
 * index 0. serialize, deserialize and childSerializers must all use that same index and order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package region.dtos

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
public object GetRegionGroupRequestSerializer : GeneratedSerializer<GetRegionGroupRequest> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("kz.garroro.mobile.feature_region.data.dtos.GetRegionGroupRequest",
      GetRegionGroupRequestSerializer, 1).also {
    it.addElement("request", isOptional = false)
  }

  override fun serialize(encoder: Encoder, value: GetRegionGroupRequest) {
    val output = encoder.beginStructure(descriptor)
    output.encodeSerializableElement(descriptor, 0, RequestSerializer, value.request)
    output.endStructure(descriptor)
  }

  override fun childSerializers(): Array<KSerializer<*>> =
      arrayOf<KSerializer<*>>(RequestSerializer)

  override fun deserialize(decoder: Decoder): GetRegionGroupRequest {
    // Flag value 1 records whether "request" was read, and the missing-field check after the loop
    // tests it.
    var flags = 0
    var request: Request? = null
    val input = decoder.beginStructure(descriptor)
    var reading = true
    // Reads elements in whatever order the decoder reports them until it returns -1 for the end of
    // the structure; any other index is unknown to this descriptor and throws.
    while (reading) {
      val index = input.decodeElementIndex(descriptor)
      when (index) {
        0 -> {
          request = input.decodeSerializableElement(descriptor, 0, RequestSerializer, request)
          flags = flags or 1
        }
        -1 -> reading = false
        else -> throw UnknownFieldException(index)
      }
    }
    input.endStructure(descriptor)
    // "request" is required
    if ((flags and 1) != 1) throwMissingFieldException(flags, 1, descriptor)
    // The flag check above guarantees that request was assigned, so the !! cannot throw.
    return GetRegionGroupRequest(request!!)
  }
}
