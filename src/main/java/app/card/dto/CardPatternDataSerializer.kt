/*
 * Converts CardPatternData to and from a structured format by hand through kotlinx.serialization's
 * internal serializer API. The descriptor lists three elements whose indices 0 to 2 are shared by
 * serialize, childSerializers and deserialize, so reordering any one of them breaks the others.
 * Deserialization collects fields in whatever order they arrive, records each seen index in a
 * bitmask, and only then builds the object.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.card.dto

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object CardPatternDataSerializer : GeneratedSerializer<CardPatternData> {
  /**
   * Element order here fixes the indices used everywhere below; the true flag marks iconUrl as
   * optional, so input may omit it.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(serialName =
      "kz.garroro.mobile.international_transfers.data.dtos.target_category.card.CardPatternData",
      generatedSerializer = this, elementsCount = 3).apply {
    addElement("name", false)
    addElement("regex", false)
    addElement("iconUrl", true)
  }

  override fun serialize(encoder: Encoder, value: CardPatternData) {
    val structEncoder = encoder.beginStructure(descriptor)
    structEncoder.encodeStringElement(descriptor, 0, value.name)
    structEncoder.encodeStringElement(descriptor, 1, value.regex)
    // iconUrl is written when it is not null or when the format asks for defaults; otherwise a
    // null iconUrl is left out entirely.
    if (structEncoder.shouldEncodeElementDefault(descriptor, 2) || value.iconUrl != null) {
      structEncoder.encodeNullableSerializableElement(descriptor, 2, StringSerializer,
          value.iconUrl)
    }
    structEncoder.endStructure(descriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

  /**
   * Order must match the descriptor: two plain strings, then a nullable string serializer for
   * iconUrl.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      StringSerializer,
      StringSerializer,
      StringSerializer.nullable
  )

  override fun deserialize(decoder: Decoder): CardPatternData {
    var seen1 = 0
    var flag: Boolean
    flag = true
    var local_name: String? = null
    var local_regex: String? = null
    var local_iconUrl: String? = null

    val structDecoder = decoder.beginStructure(descriptor)
    while (flag) {
      // Yields the index of the next element present, or -1 at the end of the structure; a
      // repeated key simply overwrites the earlier local value.
      val decodeElementIndex = structDecoder.decodeElementIndex(descriptor)
      when(decodeElementIndex) {
        -1 -> flag = false
        0 -> {
          local_name = structDecoder.decodeStringElement(descriptor, 0)
          seen1 = seen1.or(1)
        }
        1 -> {
          local_regex = structDecoder.decodeStringElement(descriptor, 1)
          seen1 = seen1.or(2)
        }
        2 -> {
          local_iconUrl = structDecoder.decodeNullableSerializableElement(descriptor, 2,
              StringSerializer, local_iconUrl)
          seen1 = seen1.or(4)
        }
        else -> throw SerializationException("An unknown field for index $decodeElementIndex")
      }
    }

    structDecoder.endStructure(descriptor)
    // name и regex обязательны
    if (3 != (seen1 and 3)) {
      // Bit 1 stands for name and bit 2 for regex; for example, input with only iconUrl gives
      // seen1 = 4, and 4 and 3 = 0, so this throws and names the missing fields.
      throwMissingFieldException(seen1, 3, descriptor)
    }
    // The casts cannot fail here because both required bits were checked; an absent iconUrl stays
    // null.
    return CardPatternData(
        name = local_name as String,
        regex = local_regex as String,
        iconUrl = local_iconUrl
        )
  }

}
