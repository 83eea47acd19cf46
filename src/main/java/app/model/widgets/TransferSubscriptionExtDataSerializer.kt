/*
 * Converts TransferSubscriptionExtData to and from an object with four optional string elements,
 * fullName, subscriptionId, savedDescription and unsavedDescription, at indices 0 to 3.
 * deserialize collects the elements the decoder reports, in whatever order, and builds the object
 * after the end marker, leaving absent ones null. serialize emits each element in index order
 * unless it is null and the encoder does not want defaults. The descriptor fixes the
 * index-to-property mapping that both methods rely on.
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

// Generated serializer for TransferSubscriptionExtData
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object TransferSubscriptionExtDataSerializer : GeneratedSerializer<TransferSubscriptionExtData> {
  /**
   * The addElement order sets indices 0 to 3, and reordering these calls without changing the when
   * branches and serialize blocks would swap fields. The serial name is a qualified path separate
   * from this class's package.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(serialName =
      "kz.garroro.mobile.belvevo.data.dtos.process.TransferSubscriptionExtData", generatedSerializer = this, elementsCount = 4).apply {
    addElement(name = "fullName", isOptional = true)
    addElement(name = "subscriptionId", isOptional = true)
    addElement(name = "savedDescription", isOptional = true)
    addElement(name = "unsavedDescription", isOptional = true)
  }
  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
  /**
   * All four elements are nullable strings, so the input may hold an explicit null as well as omit
   * a key.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer().nullable, String.serializer().nullable,
      String.serializer().nullable, String.serializer().nullable)
  override fun deserialize(decoder: Decoder): TransferSubscriptionExtData {
    val descriptor = this.descriptor
    val structDecoder = decoder.beginStructure(descriptor = descriptor)
    var `local$flags`: Int = 0
    var fullName: String? = null
    var subscriptionId: String? = null
    var savedDescription: String? = null
    var unsavedDescription: String? = null
    var lastIndex: Boolean = true
    // Runs until decodeElementIndex returns -1. An unrecognised index throws
    // UnknownFieldException, and a key seen twice keeps its later value.
    while(lastIndex) {
      val fieldIndex = structDecoder.decodeElementIndex(descriptor = descriptor)
      when(fieldIndex) {
        0 -> {
          fullName = structDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 0, deserializer = String.serializer(),
              previousValue = fullName)
          `local$flags` = (`local$flags` or 1)
        }
        1 -> {
          subscriptionId = structDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 1, deserializer =
              String.serializer(), previousValue = subscriptionId)
          `local$flags` = (`local$flags` or 2)
        }
        2 -> {
          savedDescription = structDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 2, deserializer =
              String.serializer(), previousValue = savedDescription)
          `local$flags` = (`local$flags` or 4)
        }
        3 -> {
          unsavedDescription = structDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 3, deserializer =
              String.serializer(), previousValue = unsavedDescription)
          `local$flags` = (`local$flags` or 8)
        }
        -1 -> lastIndex = false
        else -> throw UnknownFieldException(fieldIndex)
      }
    }
    // Ends the structure before building the result so the decoder consumes the end of the object
    // first.
    structDecoder.endStructure(descriptor = descriptor)
    return TransferSubscriptionExtData(fullName = fullName, subscriptionId = subscriptionId, savedDescription =
        savedDescription, unsavedDescription = unsavedDescription)
  }
  override fun serialize(encoder: Encoder, `value`: TransferSubscriptionExtData) {
    val descriptor = this.descriptor
    val structEncoder = encoder.beginStructure(descriptor = descriptor)
    // Omits null fields under default settings. For example, fullName="A B" and
    // subscriptionId="42" with both descriptions null writes only the first two elements. When
    // defaults are requested, all four are written, nulls included.
    if(structEncoder.shouldEncodeElementDefault(descriptor = descriptor, index = 0) || `value`.fullName != null) {
      structEncoder.encodeNullableSerializableElement(descriptor = descriptor, index = 0, serializer = String.serializer(),
          value = `value`.fullName)
    }
    if(structEncoder.shouldEncodeElementDefault(descriptor = descriptor, index = 1) || `value`.subscriptionId != null) {
      structEncoder.encodeNullableSerializableElement(descriptor = descriptor, index = 1, serializer = String.serializer(),
          value = `value`.subscriptionId)
    }
    if(structEncoder.shouldEncodeElementDefault(descriptor = descriptor, index = 2) || `value`.savedDescription != null) {
      structEncoder.encodeNullableSerializableElement(descriptor = descriptor, index = 2, serializer = String.serializer(),
          value = `value`.savedDescription)
    }
    // The last element follows the same rule; leaving it null under default settings produces no
    // unsavedDescription key, which deserialize reads back as null.
    if(structEncoder.shouldEncodeElementDefault(descriptor = descriptor, index = 3) || `value`.unsavedDescription != null) {
      structEncoder.encodeNullableSerializableElement(descriptor = descriptor, index = 3, serializer = String.serializer(),
          value = `value`.unsavedDescription)
    }
    structEncoder.endStructure(descriptor = descriptor)
  }
}
