/*
 * Serializer for AlipayRegionResponse that maps its five properties to element indices 0 to 4 of
 * the descriptor. serialize writes the elements in index order, leaving out iconUrl when null and
 * shouldCallSdk when true unless the format asks for defaults. deserialize reads indices in
 * whatever order the decoder reports them and records each one as a bit in seen0. It then checks
 * that id, name and currency arrived before building the object. The descriptor's element names
 * are the keys on the wire, so iconUrl travels as "icon".
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package alipay

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object AlipayRegionResponseSerializer : GeneratedSerializer<AlipayRegionResponse> {

  /**
   * Order must match the descriptor indices: two strings, a nullable string, the currency
   * serializer at index 3, then a boolean.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    String.serializer(),
    String.serializer(),
    String.serializer().nullable,
    AlipayCurrencyResponseSerializer,
    Boolean.serializer()
  )

  override fun serialize(encoder: Encoder, value: AlipayRegionResponse) {
    val descriptor_ = descriptor
    val compositeOutput: CompositeEncoder = encoder.beginStructure(descriptor_)
    compositeOutput.encodeStringElement(descriptor_, 0, value.id)
    compositeOutput.encodeStringElement(descriptor_, 1, value.name)
    // A non-null iconUrl is always written; a null one is skipped unless the format requests
    // default values.
    if (compositeOutput.shouldEncodeElementDefault(descriptor_, 2) || value.iconUrl != null)
      compositeOutput.encodeNullableSerializableElement(descriptor_, 2, String.serializer(), value.iconUrl)

    compositeOutput.encodeSerializableElement(descriptor_, 3, AlipayCurrencyResponseSerializer, value.currency)
    // Because true is the default, shouldCallSdk is written only when false or when defaults are
    // requested.
    if (compositeOutput.shouldEncodeElementDefault(descriptor_, 4) || !value.shouldCallSdk)
      compositeOutput.encodeBooleanElement(descriptor_, 4, value.shouldCallSdk)

    compositeOutput.endStructure(descriptor_)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

  override fun deserialize(decoder: Decoder): AlipayRegionResponse {
    // Bit n of seen0 is set once element n has been read; the locals start at the class defaults
    // so that absent optional elements keep them.
    var seen0 = 0
    var iconUrl: String? = null
    var currency: AlipayCurrencyResponse? = null
    var id: String? = null
    var name: String? = null
    var shouldCallSdk = true
    val descriptor_ = descriptor
    val compositeInput: CompositeDecoder = decoder.beginStructure(descriptor_)

    main@ while (true) {
      when (val index = compositeInput.decodeElementIndex(descriptor_)) {
        CompositeDecoder.DECODE_DONE -> break@main
        0 -> {
          id = compositeInput.decodeStringElement(descriptor_, 0)
          seen0 = seen0 or 0x1
        }
        1 -> {
          name = compositeInput.decodeStringElement(descriptor_, 1)
          seen0 = seen0 or 0x2
        }
        2 -> {
          iconUrl = compositeInput.decodeNullableSerializableElement(descriptor_, 2, String.serializer(), iconUrl)
          seen0 = seen0 or 0x4
        }
        3 -> {
          currency = compositeInput.decodeSerializableElement(descriptor_, 3, AlipayCurrencyResponseSerializer, currency)
          seen0 = seen0 or 0x8
        }
        4 -> {
          shouldCallSdk = compositeInput.decodeBooleanElement(descriptor_, 4)
          seen0 = seen0 or 0x10
        }
        else -> throw UnknownFieldException(index)
      }
    }

    compositeInput.endStructure(descriptor_)
    // id, name and currency are required
    if ((seen0 and 0xb) != 0xb) throwMissingFieldException(seen0, 0xb, descriptor_)
    // The non-null assertions hold because the mask check above guarantees that id, name and
    // currency were assigned.
    return AlipayRegionResponse(id!!, name!!, iconUrl, currency!!, shouldCallSdk)
  }

  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor("kz.garroro.mobile.data.dtos.AlipayRegionResponse", this, 5)
      .apply {
        addElement("id", false)
        addElement("name", false)
        // The wire key is "icon" rather than the property name, and true marks it as optional.
        addElement("icon", true)
        addElement("currency", false)
        addElement("shouldCallSdk", true)
      }
}
