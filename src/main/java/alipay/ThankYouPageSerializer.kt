/*
 * Reads and writes the ThankYouPage model through the kotlinx.serialization composite protocol.
 * The descriptor fixes eleven elements in constructor order, three of them optional. deserialize
 * stores each element in a local, sets its presence bit, rejects input that lacks any required
 * element, then applies defaults for absent optional ones. Nested objects use their own
 * serializers, while the list and map use the serializers kept in the model's companion array,
 * shared by the descriptor, decoding and encoding. serialize writes required elements in index
 * order and skips optional ones that equal their defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package alipay

import alipay.model.Header
import alipay.model.PayDetail
import alipay.model.ReceiptActionData
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

public object ThankYouPageSerializer : kotlinx.serialization.internal.GeneratedSerializer<ThankYouPage> {
  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

  override val descriptor: SerialDescriptor = kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("kz.garroro.mobile.data.dtos.ThankYouPage", this, 11).apply {
    addElement("headerLabel", isOptional = false)
    addElement("payCompleteTitle", isOptional = false)
    addElement("buttonTitle", isOptional = false)
    addElement("buttonUrl", isOptional = false)
    addElement("payDetails", isOptional = false)
    addElement("receiptActionData", isOptional = false)
    // analyticData, displayAmountInfo and footerLogo are optional because they have defaults;
    // every other element must appear in the input.
    addElement("analyticData", isOptional = true)
    addElement("displayAmount", isOptional = false)
    addElement("displayAmountDescription", isOptional = false)
    addElement("displayAmountInfo", isOptional = true)
    addElement("footerLogo", isOptional = true)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    Header.serializer(),
    StringSerializer,
    StringSerializer,
    StringSerializer,
    ThankYouPage.childSerializers[4]!!,
    ReceiptActionData.serializer(),
    (ThankYouPage.childSerializers[6] as KSerializer<Map<String, String>>).nullable,
    StringSerializer,
    StringSerializer,
    StringSerializer.nullable,
    StringSerializer.nullable
  )

  override fun deserialize(decoder: Decoder): ThankYouPage {
    val descriptor = descriptor
    val compositeDecoder = decoder.beginStructure(descriptor)
    var bitMask = 0
    var local0: Header? = null
    var local1: String? = null
    var local2: String? = null
    var local3: String? = null
    var local4: List<PayDetail>? = null
    var local5: ReceiptActionData? = null
    var local6: Map<String, String>? = null
    var local7: String? = null
    var local8: String? = null
    var local9: String? = null
    var local10: String? = null
    var done = true
    while (done) {
      val index = compositeDecoder.decodeElementIndex(descriptor)
      when (index) {
        -1 -> done = false
        0 -> {
          local0 = compositeDecoder.decodeSerializableElement(descriptor, 0, Header.serializer(), local0)
          bitMask = bitMask or 0x1
        }
        1 -> {
          local1 = compositeDecoder.decodeStringElement(descriptor, 1)
          bitMask = bitMask or 0x2
        }
        2 -> {
          local2 = compositeDecoder.decodeStringElement(descriptor, 2)
          bitMask = bitMask or 0x4
        }
        3 -> {
          local3 = compositeDecoder.decodeStringElement(descriptor, 3)
          bitMask = bitMask or 0x8
        }
        4 -> {
          // The list serializer comes from slot 4 of the companion array, cast to the element's
          // type; the local is passed as the previous value for the decoder to use if the key
          // repeats.
          local4 = compositeDecoder.decodeSerializableElement(descriptor, 4, ThankYouPage.childSerializers[4] as KSerializer<List<PayDetail>>, local4)
          bitMask = bitMask or 0x10
        }
        5 -> {
          local5 = compositeDecoder.decodeSerializableElement(descriptor, 5, ReceiptActionData.serializer(), local5)
          bitMask = bitMask or 0x20
        }
        6 -> {
          local6 = compositeDecoder.decodeNullableSerializableElement(descriptor, 6, ThankYouPage.childSerializers[6] as KSerializer<Map<String, String>>, local6)
          bitMask = bitMask or 0x40
        }
        7 -> {
          local7 = compositeDecoder.decodeStringElement(descriptor, 7)
          bitMask = bitMask or 0x80
        }
        8 -> {
          local8 = compositeDecoder.decodeStringElement(descriptor, 8)
          bitMask = bitMask or 0x100
        }
        9 -> {
          local9 = compositeDecoder.decodeNullableSerializableElement(descriptor, 9, StringSerializer, local9)
          bitMask = bitMask or 0x200
        }
        10 -> {
          local10 = compositeDecoder.decodeNullableSerializableElement(descriptor, 10, StringSerializer, local10)
          bitMask = bitMask or 0x400
        }
        else -> throw UnknownFieldException(index)
      }
    }
    compositeDecoder.endStructure(descriptor)
    // 0x1bf sets bits 0 to 5, 7 and 8, which are the required elements, and leaves out
    // analyticData (0x40), displayAmountInfo (0x200) and footerLogo (0x400). For example, an input
    // lacking displayAmountDescription masks to 0xbf, which differs from 0x1bf, so the call throws
    // and names that element.
    if (0x1bf != (bitMask and 0x1bf)) {
      throwMissingFieldException(bitMask, 0x1bf, descriptor)
    }
    // Required locals are non-null after the mask check, and unassigned optional strings stay
    // null, which matches their defaults. analyticData needs an explicit bit test because its
    // default is an empty map rather than null. An explicit null in the input sets the bit and
    // stays null.
    return ThankYouPage(
          headerLabel = local0!!,
          payCompleteTitle = local1!!,
          buttonTitle = local2!!,
          buttonUrl = local3!!,
          payDetails = local4!!,
          receiptActionData = local5!!,
          // an absent analyticData keeps its default
          analyticData = if ((bitMask and 0x40) == 0) emptyMap() else local6,
          displayAmount = local7!!,
          displayAmountDescription = local8!!,
          displayAmountInfo = local9,
          footerLogo = local10
      )
  }

  override fun serialize(encoder: Encoder, value: ThankYouPage) {
    val descriptor = descriptor
    val compositeOutput = encoder.beginStructure(descriptor)

    compositeOutput.encodeSerializableElement(descriptor, 0, Header.serializer(), value.headerLabel)
    compositeOutput.encodeStringElement(descriptor, 1, value.payCompleteTitle)
    compositeOutput.encodeStringElement(descriptor, 2, value.buttonTitle)
    compositeOutput.encodeStringElement(descriptor, 3, value.buttonUrl)
    compositeOutput.encodeSerializableElement(descriptor, 4, ThankYouPage.childSerializers[4] as KSerializer<List<PayDetail>>, value.payDetails)
    compositeOutput.encodeSerializableElement(descriptor, 5, ReceiptActionData.serializer(), value.receiptActionData)
    // An empty map is omitted unless the encoder writes defaults. A null map is not equal to the
    // empty map, so it is written as an explicit null, which deserialize turns back into null.
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 6) || value.analyticData != emptyMap<String, String>()) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 6, ThankYouPage.childSerializers[6] as KSerializer<Map<String, String>>, value.analyticData)
    }
    compositeOutput.encodeStringElement(descriptor, 7, value.displayAmount)
    compositeOutput.encodeStringElement(descriptor, 8, value.displayAmountDescription)
    // Both nullable strings are omitted when null unless the encoder writes defaults, which
    // matches the null they get when absent on decoding.
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 9) || value.displayAmountInfo != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 9, StringSerializer, value.displayAmountInfo)
    }
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 10) || value.footerLogo != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 10, StringSerializer, value.footerLogo)
    }
    compositeOutput.endStructure(descriptor)
  }
}
