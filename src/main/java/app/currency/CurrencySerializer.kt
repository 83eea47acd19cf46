/*
 * Converts Currency to and from a kotlinx.serialization structure with two optional nullable
 * string elements: symbol at index 0 and code at index 1. serialize writes each element only when
 * it is non-null or the format asks for defaults. deserialize reads elements in whatever order the
 * decoder reports them and records in a bit mask which ones appeared. That mask goes to the
 * Currency(seen0, ...) constructor, which keeps a decoded value only when its bit is set, so an
 * absent element ends up null.
 */
package app.currency

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
public object CurrencySerializer : GeneratedSerializer<Currency> {
  public override val descriptor: SerialDescriptor = buildClassSerialDescriptor("kz.garroro.mobile.belvevo.data.dtos.currency.Currency") {
    element<String?>("symbol", isOptional = true)
    element<String?>("code", isOptional = true)
  }

  public override fun serialize(encoder: Encoder, value: Currency): Unit {
    val structEncoder = encoder.beginStructure(descriptor)
    // A null symbol is left out unless the format wants defaults encoded; because the element is
    // optional, decoding that output leaves symbol null again and gives back an equal Currency.
    if(structEncoder.shouldEncodeElementDefault(descriptor, 0) || value.symbol != null) {
      structEncoder.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.symbol)
    }
    if(structEncoder.shouldEncodeElementDefault(descriptor, 1) || value.code != null) {
      structEncoder.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.code)
    }
    structEncoder.endStructure(descriptor)
  }

  public override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

  /**
   * Both element serializers are nullable, matching the two String? elements declared in the
   * descriptor.
   */
  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(String.serializer().nullable, String.serializer().nullable)

  public override fun deserialize(decoder: Decoder): Currency {
    var bitMask0 = 0
    var symbol: String? = null
    var code: String? = null
    var shouldDecode = true
    val inputStructure = decoder.beginStructure(descriptor)
    while(true) {
      if(!shouldDecode) {
        break
      }
      // Elements can arrive in any order; -1 ends the structure and any index other than 0 or 1
      // throws SerializationException.
      val index = inputStructure.decodeElementIndex(descriptor)
      when(index) {
        -1 -> shouldDecode = false
        0 -> {
          // Bit 1 marks symbol as seen and bit 2 marks code. For example, input holding only code
          // gives mask 2, and the constructor keeps code and sets symbol to null.
          bitMask0 = bitMask0 or 1
          // If the same element arrives twice, the later decode replaces the earlier symbol.
          symbol = inputStructure.decodeNullableSerializableElement(descriptor, 0, String.serializer(), symbol)
        }
        1 -> {
          bitMask0 = bitMask0 or 2
          code = inputStructure.decodeNullableSerializableElement(descriptor, 1, String.serializer(), code)
        }
        else -> throw SerializationException("An unknown field for index $index")
      }
    }
    // This is reached only after decodeElementIndex returns -1, so the structure is closed once
    // every element has been consumed.
    inputStructure.endStructure(descriptor)
    return Currency(bitMask0, symbol, code)
  }
}
