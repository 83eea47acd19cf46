/*
 * Encodes TransferStatusInfoData as an object with one required element named ext, which holds the
 * nested TransferStatusInfoExtData handled by TransferStatusInfoExtDataSerializer. deserialize
 * reads elements until the end marker and records in a bit flag that ext was seen. After closing
 * the structure, it throws a missing-field error if that flag is not set. serialize always writes
 * ext, since the property is non-null.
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

// Generated serializer for TransferStatusInfoData
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object TransferStatusInfoDataSerializer : GeneratedSerializer<TransferStatusInfoData> {
  /**
   * The wire name ext maps to the Kotlin property data, and the element is not optional, so input
   * lacking it fails.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(serialName = "transferStatus", generatedSerializer = this,
      elementsCount = 1).apply {
    addElement(name = "ext", isOptional = false)
  }
  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(TransferStatusInfoExtDataSerializer)
  override fun deserialize(decoder: Decoder): TransferStatusInfoData {
    val descriptor = this.descriptor
    val structDecoder = decoder.beginStructure(descriptor = descriptor)
    var `local$flags`: Int = 0
    var ext: TransferStatusInfoExtData? = null
    var lastIndex: Boolean = true
    while(lastIndex) {
      val fieldIndex = structDecoder.decodeElementIndex(descriptor = descriptor)
      when(fieldIndex) {
        0 -> {
          ext = structDecoder.decodeSerializableElement(descriptor = descriptor, index = 0,
              deserializer = TransferStatusInfoExtDataSerializer, previousValue = ext)
          `local$flags` = (`local$flags` or 1)
        }
        -1 -> lastIndex = false
        else -> throw UnknownFieldException(fieldIndex)
      }
    }
    structDecoder.endStructure(descriptor = descriptor)
    // "ext" is required
    if((`local$flags` and 1) != 1) {
      // Bit 1 set means ext was read; otherwise the error reports ext as missing. For example, an
      // empty object {} leaves the flags at 0 and fails here, so the !! below never sees null.
      throwMissingFieldException(`local$flags`, 1, descriptor)
    }
    return TransferStatusInfoData(data = ext!!)
  }
  override fun serialize(encoder: Encoder, `value`: TransferStatusInfoData) {
    val descriptor = this.descriptor
    val structEncoder = encoder.beginStructure(descriptor = descriptor)
    structEncoder.encodeSerializableElement(descriptor = descriptor, index = 0,
        serializer = TransferStatusInfoExtDataSerializer, value = `value`.data)
    structEncoder.endStructure(descriptor = descriptor)
  }
}
