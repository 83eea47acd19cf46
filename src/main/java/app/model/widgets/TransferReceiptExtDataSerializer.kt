/*
 * Turns TransferReceiptExtData into and out of a structured format as an object with three
 * optional string elements: title, description and launchUrl, at indices 0 to 2. deserialize opens
 * a structure and loops over whatever element indices the decoder reports, in any order, until it
 * signals the end. It then closes the structure and builds the object, and elements that never
 * appeared stay null. serialize writes each element only when it is non-null or when the encoder
 * asks for defaults. Both methods rely on the descriptor, whose element order fixes which index
 * each branch handles.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model.widgets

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

// Generated serializer for TransferReceiptExtData
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object TransferReceiptExtDataSerializer : GeneratedSerializer<TransferReceiptExtData> {
  /**
   * The element order here defines indices 0, 1 and 2 for both methods. The serial name is a
   * qualified path that differs from this class's package, so formats that record type names see
   * that string.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(serialName = "kz.garroro.mobile.belvevo.data.dtos.process.TransferReceiptExtData", generatedSerializer = this, elementsCount = 3).apply {
    addElement(name = "title", isOptional = true)
    addElement(name = "description", isOptional = true)
    addElement(name = "launchUrl", isOptional = true)
  }
  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
  /**
   * Each element is a nullable string, listed in the same order as the three nullable properties.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer().nullable, String.serializer().nullable,
      String.serializer().nullable)
  override fun deserialize(decoder: Decoder): TransferReceiptExtData {
    val descriptor = this.descriptor
    val structDecoder = decoder.beginStructure(descriptor = descriptor)
    var `local$flags`: Int = 0
    var title: String? = null
    var description: String? = null
    var launchUrl: String? = null
    var lastIndex: Boolean = true
    // Loops until decodeElementIndex returns -1. Formats may report elements in any order or skip
    // them, so each branch fills only its own variable and unseen ones remain null. If a key
    // repeats, the later value overwrites the earlier one, and any index outside 0..2 throws
    // UnknownFieldException.
    while(lastIndex) {
      val fieldIndex = structDecoder.decodeElementIndex(descriptor = descriptor)
      when(fieldIndex) {
        0 -> {
          title = structDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 0, deserializer = String.serializer(),
              previousValue = title)
          `local$flags` = (`local$flags` or 1)
        }
        1 -> {
          description = structDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 1, deserializer = String.serializer(),
              previousValue = description)
          `local$flags` = (`local$flags` or 2)
        }
        2 -> {
          launchUrl = structDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 2, deserializer = String.serializer(),
              previousValue = launchUrl)
          `local$flags` = (`local$flags` or 4)
        }
        -1 -> lastIndex = false
        else -> throw UnknownFieldException(fieldIndex)
      }
    }
    // endStructure follows the loop so the decoder can consume the end of the object before the
    // value is returned.
    structDecoder.endStructure(descriptor = descriptor)
    return TransferReceiptExtData(title = title, description = description, launchUrl = launchUrl)
  }
  override fun serialize(encoder: Encoder, `value`: TransferReceiptExtData) {
    val descriptor = this.descriptor
    val structEncoder = encoder.beginStructure(descriptor = descriptor)
    // Under default settings shouldEncodeElementDefault is false, so a null title is left out; for
    // example, title=null and description="Paid" writes only description. When the encoder asks
    // for defaults, nulls are written explicitly.
    if(structEncoder.shouldEncodeElementDefault(descriptor = descriptor, index = 0) || `value`.title != null) {
      structEncoder.encodeNullableSerializableElement(descriptor = descriptor, index = 0, serializer = String.serializer(),
          value = `value`.title)
    }
    if(structEncoder.shouldEncodeElementDefault(descriptor = descriptor, index = 1) || `value`.description != null) {
      structEncoder.encodeNullableSerializableElement(descriptor = descriptor, index = 1, serializer = String.serializer(),
          value = `value`.description)
    }
    if(structEncoder.shouldEncodeElementDefault(descriptor = descriptor, index = 2) || `value`.launchUrl != null) {
      structEncoder.encodeNullableSerializableElement(descriptor = descriptor, index = 2, serializer = String.serializer(),
          value = `value`.launchUrl)
    }
    structEncoder.endStructure(descriptor = descriptor)
  }
}
