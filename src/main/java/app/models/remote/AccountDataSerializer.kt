/*
 * Converts AccountData to and from a structure of eighteen elements, whose indices 0 to 17 are
 * fixed by the descriptor and shared by serialize, childSerializers and deserialize. type and
 * title are required strings. Every other element is optional: most are nullable and left out when
 * null, while currency is non-null and left out when it equals Currency.KZT. Nested values go
 * through their own serializers, and viewType goes through an entry of
 * AccountData.childSerializers. deserialize collects the elements in input order into nullable
 * locals, records which indices it has seen in a bit mask, and builds AccountData once the decoder
 * reports DECODE_DONE.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.models.remote

import accounts2.Alert
import accounts2.AlertSerializer
import accounts2.ArrestedBannerData
import accounts2.ArrestedBannerDataSerializer
import accounts2.BottomSheetData
import accounts2.BottomSheetDataSerializer
import app.currency.Currency
import app.currency.CurrencySerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import serialization.bigdecimal.BigDecimalSerializer
import java.math.BigDecimal

@OptIn(InternalSerializationApi::class)
public object AccountDataSerializer : GeneratedSerializer<AccountData> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("kz.garroro.mobile.belvevo.data.dtos.accounts.AccountData",
      this, 18)
    .apply {
      // The second argument says whether the element may be absent on decode. Only type and title
      // pass false.
      addElement("id", true)
      addElement("iconUrl", true)
      // type is required: deserialize reads it with decodeStringElement and applies !! to the
      // result.
      addElement("type", false)
      addElement("viewType", true)
      addElement("currency", true)
      addElement("totalAmount", true)
      addElement("debtAmount", true)
      addElement("title", false)
      addElement("description", true)
      addElement("isEnabled", true)
      addElement("isChangeable", true)
      addElement("requisiteType", true)
      addElement("requisiteValue", true)
      addElement("requisiteInputMethod", true)
      addElement("bankName", true)
      addElement("alert", true)
      addElement("banner", true)
      addElement("bottomSheetData", true)
    }

  override fun serialize(encoder: Encoder, `value`: AccountData) {
    val compositeOutput = encoder.beginStructure(descriptor)
    // The optional nullable fields share one rule: an element is written when the format encodes
    // defaults or the value is non-null. With defaults off, a null id therefore produces no id
    // element at all.
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 0) || `value`.id != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 0, String.serializer(), `value`.id)
    }

    if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || `value`.iconUrl != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 1, String.serializer(), `value`.iconUrl)
    }

    // type is always written, as a plain string, because it is non-null and has no default in this
    // structure.
    compositeOutput.encodeStringElement(descriptor, 2, `value`.type)
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 3) || `value`.viewType != null) {
      // The serializer for index 3 comes from AccountData.childSerializers. The unchecked cast
      // holds only while that entry handles AccountType.
      @Suppress("UNCHECKED_CAST")
      compositeOutput.encodeNullableSerializableElement(descriptor, 3,
          AccountData.childSerializers[3] as KSerializer<AccountType>, `value`.viewType)
    }

    // Currency is non-null. It is omitted only when it equals Currency.KZT and defaults are
    // not being encoded, which deserialize restores on read.
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 4) || `value`.currency != Currency.KZT) {
      compositeOutput.encodeSerializableElement(descriptor, 4, CurrencySerializer, `value`.currency)
    }

    if (compositeOutput.shouldEncodeElementDefault(descriptor, 5) || `value`.totalAmount != null) {
      // Amounts go through BigDecimalSerializer, so their encoded form is whatever that serializer
      // produces.
      compositeOutput.encodeNullableSerializableElement(descriptor, 5,
          BigDecimalSerializer, `value`.totalAmount)
    }

    if (compositeOutput.shouldEncodeElementDefault(descriptor, 6) || `value`.debtAmount != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 6,
          BigDecimalSerializer, `value`.debtAmount)
    }

    // title, like type, is always written, with no default check.
    compositeOutput.encodeStringElement(descriptor, 7, `value`.title)
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 8) || `value`.description != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 8, String.serializer(), `value`.description)
    }

    if (compositeOutput.shouldEncodeElementDefault(descriptor, 9) || `value`.isEnabled != null) {
      // isEnabled and isChangeable are nullable Booleans, so null stays distinct from false and is
      // omitted rather than written as false.
      compositeOutput.encodeNullableSerializableElement(descriptor, 9, Boolean.serializer(), `value`.isEnabled)
    }

    if (compositeOutput.shouldEncodeElementDefault(descriptor, 10) || `value`.isChangeable != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 10, Boolean.serializer(), `value`.isChangeable)
    }

    if (compositeOutput.shouldEncodeElementDefault(descriptor, 11) || `value`.requisiteType != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 11, String.serializer(), `value`.requisiteType)
    }

    if (compositeOutput.shouldEncodeElementDefault(descriptor, 12) || `value`.requisiteValue != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 12, String.serializer(), `value`.requisiteValue)
    }

    if (compositeOutput.shouldEncodeElementDefault(descriptor, 13) || `value`.requisiteInputMethod != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 13, String.serializer(), `value`.requisiteInputMethod)
    }

    if (compositeOutput.shouldEncodeElementDefault(descriptor, 14) || `value`.bankName != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 14, String.serializer(), `value`.bankName)
    }

    if (compositeOutput.shouldEncodeElementDefault(descriptor, 15) || `value`.alert != null) {
      // Nested objects are written as nested structures by their own serializers. A null object is
      // skipped under the same default rule.
      compositeOutput.encodeNullableSerializableElement(descriptor, 15, AlertSerializer, `value`.alert)
    }

    if (compositeOutput.shouldEncodeElementDefault(descriptor, 16) || `value`.banner != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 16,
          ArrestedBannerDataSerializer, `value`.banner)
    }

    if (compositeOutput.shouldEncodeElementDefault(descriptor, 17) || `value`.bottomSheetData != null) {
      compositeOutput.encodeNullableSerializableElement(descriptor, 17,
          BottomSheetDataSerializer, `value`.bottomSheetData)
    }

    compositeOutput.endStructure(descriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

  /**
   * Entries must stay in descriptor order. Indices 2 and 7 are non-null String serializers, index
   * 3 reuses the AccountData.childSerializers entry wrapped as nullable, and index 4 is
   * CurrencySerializer without nullable because currency cannot be null.
   */
  @Suppress("UNCHECKED_CAST")
  override fun childSerializers(): Array<KSerializer<*>> {
    return arrayOf(
      String.serializer().nullable,
      String.serializer().nullable,
      String.serializer(),
      (AccountData.childSerializers[3] as KSerializer<AccountType>).nullable,
      CurrencySerializer,
      BigDecimalSerializer.nullable,
      BigDecimalSerializer.nullable,
      String.serializer(),
      String.serializer().nullable,
      Boolean.serializer().nullable,
      Boolean.serializer().nullable,
      String.serializer().nullable,
      String.serializer().nullable,
      String.serializer().nullable,
      String.serializer().nullable,
      AlertSerializer.nullable,
      ArrestedBannerDataSerializer.nullable,
      BottomSheetDataSerializer.nullable
    )
  }

  override fun deserialize(decoder: Decoder): AccountData {
    // Bit i records that index i was decoded, as 1 shl i. For example, index 4 sets 0x10 and index
    // 17 sets 0x20000. Only bit 0x10 is read, to decide whether currency was present.
    var bitMask0 = 0
    var id: String? = null
    var iconUrl: String? = null
    // type and title are nullable locals only so that their absence can be recorded. They are
    // non-null in the result.
    var type: String? = null
    var viewType: AccountType? = null
    // currency stays null when the element is absent, and the return statement replaces that case
    // with KZT.
    var currency: Currency? = null
    var totalAmount: BigDecimal? = null
    var debtAmount: BigDecimal? = null
    var title: String? = null
    var description: String? = null
    var isEnabled: Boolean? = null
    var isChangeable: Boolean? = null
    var requisiteType: String? = null
    var requisiteValue: String? = null
    var requisiteInputMethod: String? = null
    var bankName: String? = null
    var alert: Alert? = null
    var banner: ArrestedBannerData? = null
    var bottomSheetData: BottomSheetData? = null
    val inductionVariable: CompositeDecoder = decoder.beginStructure(descriptor)
    var discriminator: Int
    var loop: Boolean = true
    while (loop) {
      // The decoder reports element indices in the order they occur in the input, not in index
      // order.
      discriminator = inductionVariable.decodeElementIndex(descriptor)
      when(discriminator) {
        CompositeDecoder.DECODE_DONE -> {
          loop = false
        }
        0 -> {
          id = inductionVariable.decodeNullableSerializableElement(descriptor, 0, String.serializer(), id)
          // Nullable elements also set their bit, but the return builds them straight from the
          // locals, which already default to null.
          bitMask0 = bitMask0 or 0x1
        }
        1 -> {
          iconUrl = inductionVariable.decodeNullableSerializableElement(descriptor, 1, String.serializer(), iconUrl)
          bitMask0 = bitMask0 or 0x2
        }
        2 -> {
          // decodeStringElement expects a non-null string. An input with no type element leaves
          // the local null, so the !! in the return throws NullPointerException.
          type = inductionVariable.decodeStringElement(descriptor, 2)
          bitMask0 = bitMask0 or 0x4
        }
        3 -> {
          // Decoded with the same AccountData.childSerializers entry that serialize uses, then
          // cast back to AccountType?.
          viewType = inductionVariable.decodeNullableSerializableElement(descriptor, 3,
              AccountData.childSerializers[3], viewType) as AccountType?
          bitMask0 = bitMask0 or 0x8
        }
        4 -> {
          currency = inductionVariable.decodeSerializableElement(descriptor, 4,
              CurrencySerializer, currency)
          // Setting bit 0x10 here is what makes the return use the decoded currency instead of
          // KZT.
          bitMask0 = bitMask0 or 0x10
        }
        5 -> {
          totalAmount =
              inductionVariable.decodeNullableSerializableElement(descriptor, 5,
              BigDecimalSerializer, totalAmount)
          bitMask0 = bitMask0 or 0x20
        }
        6 -> {
          debtAmount =
              inductionVariable.decodeNullableSerializableElement(descriptor, 6,
              BigDecimalSerializer, debtAmount)
          bitMask0 = bitMask0 or 0x40
        }
        7 -> {
          // As with type, a missing title ends in the !! failure in the return.
          title = inductionVariable.decodeStringElement(descriptor, 7)
          bitMask0 = bitMask0 or 0x80
        }
        8 -> {
          description = inductionVariable.decodeNullableSerializableElement(descriptor, 8, String.serializer(), description)
          bitMask0 = bitMask0 or 0x100
        }
        9 -> {
          isEnabled = inductionVariable.decodeNullableSerializableElement(descriptor, 9, Boolean.serializer(), isEnabled)
          bitMask0 = bitMask0 or 0x200
        }
        10 -> {
          isChangeable = inductionVariable.decodeNullableSerializableElement(descriptor, 10, Boolean.serializer(), isChangeable)
          bitMask0 = bitMask0 or 0x400
        }
        11 -> {
          requisiteType = inductionVariable.decodeNullableSerializableElement(descriptor, 11, String.serializer(), requisiteType)
          bitMask0 = bitMask0 or 0x800
        }
        12 -> {
          requisiteValue = inductionVariable.decodeNullableSerializableElement(descriptor, 12, String.serializer(), requisiteValue)
          bitMask0 = bitMask0 or 0x1000
        }
        13 -> {
          requisiteInputMethod = inductionVariable.decodeNullableSerializableElement(descriptor, 13, String.serializer(), requisiteInputMethod)
          bitMask0 = bitMask0 or 0x2000
        }
        14 -> {
          bankName = inductionVariable.decodeNullableSerializableElement(descriptor, 14, String.serializer(), bankName)
          bitMask0 = bitMask0 or 0x4000
        }
        15 -> {
          alert = inductionVariable.decodeNullableSerializableElement(descriptor, 15, AlertSerializer, alert)
          bitMask0 = bitMask0 or 0x8000
        }
        16 -> {
          banner = inductionVariable.decodeNullableSerializableElement(descriptor, 16, ArrestedBannerDataSerializer, banner)
          bitMask0 = bitMask0 or 0x10000
        }
        17 -> {
          bottomSheetData = inductionVariable.decodeNullableSerializableElement(descriptor, 17, BottomSheetDataSerializer, bottomSheetData)
          bitMask0 = bitMask0 or 0x20000
        }
        else -> {
          // Any index outside 0 to 17, other than DECODE_DONE, stops decoding with
          // UnknownFieldException.
          throw UnknownFieldException(discriminator)
        }
      }
    }
    // endStructure runs before the result is built, so a missing required field fails only after
    // the whole structure has been consumed.
    inductionVariable.endStructure(descriptor)
    // An absent currency element falls back to the default currency.
    return AccountData(id, iconUrl, type!!, viewType,
    if ((bitMask0 and 0x10) == 0) {
      Currency.KZT
    } else {
      // currency!! cannot throw here, because this branch runs only when bit 0x10 is set, which
      // happens only after index 4 was decoded into currency.
      currency!!
    }, totalAmount, debtAmount, title!!, description, isEnabled, isChangeable, requisiteType, requisiteValue,
        requisiteInputMethod, bankName, alert, banner, bottomSheetData)
  }
}
