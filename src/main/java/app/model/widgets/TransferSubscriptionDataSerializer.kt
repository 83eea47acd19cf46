/*
 * Encodes TransferSubscriptionData as an object whose single required element, ext, carries
 * TransferSubscriptionExtData through TransferSubscriptionExtDataSerializer. deserialize loops
 * over the reported element indices, marks bit 1 when ext arrives and closes the structure. It
 * then rejects any input where that bit is still clear. serialize always writes ext from the
 * non-null data property.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model.widgets

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

// Generated serializer for TransferSubscriptionData
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object TransferSubscriptionDataSerializer : GeneratedSerializer<TransferSubscriptionData> {
  /**
   * Element 0 is named ext on the wire but is the Kotlin property data. Marking it non-optional
   * makes its absence an error rather than a default.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(serialName = "subscription", generatedSerializer = this,
      elementsCount = 1).apply {
    addElement(name = "ext", isOptional = false)
  }
  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(TransferSubscriptionExtDataSerializer)
  override fun deserialize(decoder: Decoder): TransferSubscriptionData {
    val descriptor = this.descriptor
    val structDecoder = decoder.beginStructure(descriptor = descriptor)
    var `local$flags`: Int = 0
    var ext: TransferSubscriptionExtData? = null
    var lastIndex: Boolean = true
    while(lastIndex) {
      val fieldIndex = structDecoder.decodeElementIndex(descriptor = descriptor)
      when(fieldIndex) {
        0 -> {
          ext = structDecoder.decodeSerializableElement(descriptor = descriptor, index = 0,
              deserializer = TransferSubscriptionExtDataSerializer, previousValue = ext)
          `local$flags` = (`local$flags` or 1)
        }
        -1 -> lastIndex = false
        else -> throw UnknownFieldException(fieldIndex)
      }
    }
    structDecoder.endStructure(descriptor = descriptor)
    // "ext" is required
    if((`local$flags` and 1) != 1) {
      // Reached when ext never appeared; for example, input {} leaves the flags at 0, and 0 and 1
      // is 0. The exception names the missing element from the descriptor, so ext!! below is only
      // reached after ext was decoded.
      throwMissingFieldException(`local$flags`, 1, descriptor)
    }
    return TransferSubscriptionData(data = ext!!)
  }
  override fun serialize(encoder: Encoder, `value`: TransferSubscriptionData) {
    val descriptor = this.descriptor
    val structEncoder = encoder.beginStructure(descriptor = descriptor)
    structEncoder.encodeSerializableElement(descriptor = descriptor, index = 0,
        serializer = TransferSubscriptionExtDataSerializer, value = `value`.data)
    structEncoder.endStructure(descriptor = descriptor)
  }
}
