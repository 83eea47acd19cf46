/*
 * Rebuilds payment models from an Android Parcel, choosing the model by the kind index given to
 * the constructor. createFromParcel runs one branch per kind and reads primitives, strings, nested
 * parcelables and typed lists in the order the matching writer put them in. newArray returns a
 * typed array for the same kind. Enums and booleans travel as ints in which -1 marks null, so
 * optional values come back as null and required ones throw. Any kind outside 0 to 28 yields a
 * CodeResult in both methods.
 */
package app.payment.model

import kz.garroro.mobile.modules.payments.common.model.AttributeMode
import kz.garroro.mobile.modules.payments.common.model.EventType
import kz.garroro.mobile.modules.payments.common.model.NoOptionsMode
import android.os.Parcel
import android.os.Parcelable
import actions.model.AsyncError
import app.localization.LocalizedString
import app.model.currency.TransfersRouter
import app.parcel4.CancelledResult
import app.parcel4.CodeResult
import app.parcel4.ErrorResult
import kz.garroro.mobile.modules.payments.common.model.Tax

/**
 * Parcelable.Creator that picks the type it creates, and its array type, by index.
 */
class IndexedParcelCreator(private val kind: Int) : Parcelable.Creator<Any> {

 /**
  * A Parcel holds no field names, so each branch must read in exactly the writer's order. One read
  * out of place shifts every later read. For example, SubmitField.writeToParcel writes the
  * labelType ordinal or -1, actionId, the navigation ordinal, label and skip as 1 or 0, and branch
  * 21 reads them back in that same sequence.
  */
 override fun createFromParcel(parcel: Parcel): Any {
  return when (kind) {
    0 -> {
     val barcode = parcel.readParcelable<LocalizedString>(LocalizedString::class.java.classLoader)
     val type = TransfersRouter.findByCode(parcel.readString())
     // Tri-state boolean: -1 becomes null, 1 becomes true and any other int becomes false, so 0
     // gives false.
     val scanEveryTime = parcel.readInt().let { if (it == -1) null else it == 1 }
     val body = parcel.readParcelable<LocalizedString>(LocalizedString::class.java.classLoader)
     val dialogTitle = parcel.readParcelable<LocalizedString>(LocalizedString::class.java.classLoader)
     ScanField(barcode, type, scanEveryTime, body, dialogTitle)
    }
    1 -> {
     val action = parcel.readParcelable<Search>(Search::class.java.classLoader)
     val route = parcel.readInt().let {
      // A required enum: -1 throws instead of giving null. Any other int is used as an index into
      // values(), so 2 picks the third constant. Reordering the constants therefore changes what
      // stored parcels mean.
      if (it == -1) throw IllegalStateException("Expected ${NoOptionsMode::class.java.simpleName}, got null")
      NoOptionsMode.values()[it]
     }
     val port1 = parcel.readParcelable<SearchPagination>(SearchPagination::class.java.classLoader)
     val parameterLabel = parcel.readParcelable<ParameterLabel>(ParameterLabel::class.java.classLoader)
     SelectOptionsConfig(action, route, port1, parameterLabel)
    }
    2 -> {
     NoOptionsState(parcel.readInt().let {
      if (it == -1) throw IllegalStateException("Expected ${NoOptionsMode::class.java.simpleName}, got null")
      NoOptionsMode.values()[it]
     })
    }
    3 -> {
     val category = parcel.readInt().let {
      if (it == -1) throw IllegalStateException("Expected ${EventType::class.java.simpleName}, got null")
      EventType.values()[it]
     }
     val specification = parcel.readInt().let {
      if (it == -1) throw IllegalStateException("Expected ${ActionType::class.java.simpleName}, got null")
      ActionType.values()[it]
     }
     val text = parcel.readString()
     // A required boolean: -1 throws, 1 is true and every other value is false.
     val flag = parcel.readInt().let {
      if (it == -1) throw IllegalStateException("Expected Int, not null")
      it == 1
     }
     NavigationEvent(category, specification, text, flag)
    }
    4 -> {
     val item = parcel.readParcelable<Alert>(Alert::class.java.classLoader)
     GeoLocation(item)
    }
    5 -> {
     val state = parcel.readParcelable<LocalizedString>(LocalizedString::class.java.classLoader)
     val notice = parcel.readParcelable<LocalizedString>(LocalizedString::class.java.classLoader)
     // Both enums are optional: -1 gives null, and any other value is looked up as an ordinal.
     val type = parcel.readInt().let { if (it == -1) null else NoticeType.values()[it] }
     val severity = parcel.readInt().let { if (it == -1) null else NoticeStyle.values()[it] }
      val prefix = parcel.readString()
     Notice(state, notice, type, severity, prefix)
    }
    6 -> {
     // When the list was written as null, createTypedArrayList returns null. The fallback turns
     // that into an empty list, so null and empty lists look the same after a round trip.
     ObjectArrayDetailExtension(parcel.createTypedArrayList(Value.CREATOR) ?: ArrayList())
    }
    7 -> {
     // The two remaining constructor parameters keep their default values.
     Option(key = parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
      label = parcel.readParcelable(LocalizedString::class.java.classLoader),
      description = parcel.readParcelable(LocalizedString::class.java.classLoader), value = parcel.readString(),
      info = parcel.readParcelable(OptionInfo::class.java.classLoader),
      details = parcel.readParcelable(OptionDetail::class.java.classLoader),
      status = parcel.readInt().let {
       // The status is required: -1 aborts the whole Option, even though the fields read before it
       // were valid.
       if (it == -1) throw IllegalStateException("Expected ${OptionState::class.java.simpleName}, got null")
       OptionState.values()[it]
      },
      redirectUrl = parcel.readString(),
      sharePdf = parcel.readParcelable(OptionPdf::class.java.classLoader), header = parcel.readString(),
      amountText = parcel.readString())
    }
    8 -> {
     OptionDetail(parcel.readParcelable(LocalizedString::class.java.classLoader), parcel.readParcelable(LocalizedString::class.java.classLoader), (parcel.createTypedArrayList(Value.CREATOR) ?: ArrayList()))
    }
    9 -> {
     OptionInfo((parcel.createTypedArrayList(Value.CREATOR) ?: ArrayList()), parcel.readString())
    }
    10 -> {
     // Both strings are required, and a null in either one throws.
     OptionPdf(title = parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
      url = parcel.readString() ?: throw IllegalStateException("Expected String, got null"))
    }
    11 -> {
     // The `== true` folds the null case into false, so -1 and 0 both give isVisible false. The
     // flag comes before the url in the parcel.
     val required = parcel.readInt().let { if (it == -1) null else it == 1 } == true
     OriginalBillPdfLink(url = parcel.readString(), isVisible = required)
    }
    12 -> {
     // The first four strings are required and throw on null. shareUrl and receiptUrl may be null.
     PayBarcode(code = parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
      name = parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
      title = parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
      description = parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
      shareUrl = parcel.readString(), receiptUrl = parcel.readString())
    }
    13 -> {
     // A missing label throws Exception rather than IllegalStateException. The payload string is
     // required.
     LabelAction(label = parcel.readParcelable<LocalizedString>(LocalizedString::class.java.classLoader)
      ?: throw Exception("Expected ${LocalizedString::class.java.simpleName}, got null"),
      payload = parcel.readString() ?: throw IllegalStateException("Expected String, got null"))
    }
    14 -> {
     ActionGroup(title = parcel.readParcelable<LocalizedString>(LocalizedString::class.java.classLoader)
      ?: throw Exception("Expected ${LocalizedString::class.java.simpleName}, got null"),
      subtitle = parcel.readParcelable(LocalizedString::class.java.classLoader),
      actions = (parcel.createTypedArrayList(LabelAction.CREATOR) ?: ArrayList()))
    }
    // analyticsData is stored as a count followed by that many key/value string pairs. A count of
    // 2 reads four strings in the order key1, value1, key2, value2, and a count of 0 gives an
    // empty map. barcodes has no empty-list fallback, so it may be null.
    15 -> PaymentMatrixData(
     type = parcel.readInt().let {
      if (it == -1) throw IllegalStateException("Expected ${BarcodeType::class.java.simpleName}, got null")
      BarcodeType.values()[it]
     },
     serviceName = parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
     barcodes = parcel.createTypedArrayList(PayBarcode.CREATOR),
     analyticsData = (parcel.readInt().let { size ->
      HashMap<String, String>(size * 2).apply {
       (0 until size).forEach { _ ->
        put(parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
         parcel.readString() ?: throw IllegalStateException("Expected String, got null"))
       }
      }
     })
    )
    16 -> {
     Action(actionId = parcel.readString() ?: throw IllegalStateException("Expected String, got null"))
    }
    17 -> {
     // The long timestamp comes before the nested ActionGroup, which is required and loaded with
     // ActionGroup's class loader.
     TimedAlert(timestamp = parcel.readLong(), alert = parcel.readParcelable(ActionGroup::class.java.classLoader)
      ?: throw Exception("Expected ${ActionGroup::class.java.simpleName}, got null"))
    }
    18 -> {
     ParameterLabel(parameterId = parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
      label = parcel.readParcelable(LocalizedString::class.java.classLoader)
      ?: throw Exception("Expected ${LocalizedString::class.java.simpleName}, got null"))
    }
    19 -> {
     // The order is mode ordinal, minChars int, searchDelay long, optional action string, then an
     // optional GeoLocation.
     Search(mode = parcel.readInt().let {
      if (it == -1) throw IllegalStateException("Expected ${ListSource::class.java.simpleName}, got null")
      ListSource.values()[it]
     }, minChars = parcel.readInt(),
      searchDelay = parcel.readLong(), action = parcel.readString(),
      geolocation = parcel.readParcelable<GeoLocation>(GeoLocation::class.java.classLoader))
    }
    20 -> {
     SearchPagination(size = parcel.readInt())
    }
    21 -> {
     // This mirrors SubmitField.writeToParcel: an optional labelType ordinal, actionId, a required
     // navigation ordinal, the label, and skip as 1 or 0.
     SubmitField(labelType = parcel.readInt().let { if (it == -1) null else SubmitType.values()[it] },
      actionId = parcel.readString(),
      navigation = parcel.readInt().let {
       if (it == -1) throw IllegalStateException("Expected ${ActionType::class.java.simpleName}, got null")
       ActionType.values()[it]
      },
      label = parcel.readParcelable(LocalizedString::class.java.classLoader),
      skip = parcel.readInt().let {
       if (it == -1) throw IllegalStateException("Expected Int, not null")
       it == 1
      })
    }
    // The whole layout for this kind belongs to Tax's own creator, which reads from the same
    // parcel position.
    22 -> Tax.CREATOR.createFromParcel(parcel)
    23 -> {
        ActionExtension(dataType = parcel.readString() ?: throw IllegalStateException("Expected String, got null"))
    }
    24 -> {
        TemplateHeader(parameterId = parcel.readString(), label = parcel.readParcelable(LocalizedString::class.java.classLoader))
    }
    25 -> {
        FenveTo(id = parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
            label = parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
            description = parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
            amount = (parcel.readString() ?: throw IllegalStateException("Expected String, got null")).toBigDecimal(),
            quantity = parcel.readInt(), maxQuantity = parcel.readInt())
    }
    26 -> {
        // label and value are required. showMode is optional, with -1 giving null.
        Value(label = parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
            value = parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
            showMode = parcel.readInt().let { if (it == -1) null else EditMode.values()[it] })
    }
    // Kinds 27 and 28 and the fallback read only optional strings, plus an AsyncError for kind 28.
    // Any other kind, whether negative or above 28, reads three strings into a CodeResult.
    27 -> CancelledResult(state = parcel.readString())
    28 -> ErrorResult(error = parcel.readParcelable<AsyncError>(ErrorResult::class.java.classLoader),
        message = parcel.readString())
    else -> CodeResult(code = parcel.readString(), state = parcel.readString(), extra = parcel.readString())
   }
 }

 /**
  * Each index maps to the same type as in createFromParcel, so the arrays Parcel builds for typed
  * lists match their elements. A new kind must be added to both methods under the same number.
  */
 override fun newArray(size: Int): Array<out Any?> = when (kind) {
  0 -> arrayOfNulls<ScanField>(size)
  1 -> arrayOfNulls<SelectOptionsConfig>(size)
  2 -> arrayOfNulls<NoOptionsState>(size)
  3 -> arrayOfNulls<NavigationEvent>(size)
  4 -> arrayOfNulls<GeoLocation>(size)
  5 -> arrayOfNulls<Notice>(size)
  6 -> arrayOfNulls<ObjectArrayDetailExtension>(size)
  7 -> arrayOfNulls<Option>(size)
  8 -> arrayOfNulls<OptionDetail>(size)
  9 -> arrayOfNulls<OptionInfo>(size)
  10 -> arrayOfNulls<OptionPdf>(size)
  11 -> arrayOfNulls<OriginalBillPdfLink>(size)
  12 -> arrayOfNulls<PayBarcode>(size)
  13 -> arrayOfNulls<LabelAction>(size)
  14 -> arrayOfNulls<ActionGroup>(size)
  15 -> arrayOfNulls<PaymentMatrixData>(size)
  16 -> arrayOfNulls<Action>(size)
  17 -> arrayOfNulls<TimedAlert>(size)
  18 -> arrayOfNulls<ParameterLabel>(size)
  19 -> arrayOfNulls<Search>(size)
  20 -> arrayOfNulls<SearchPagination>(size)
  21 -> arrayOfNulls<SubmitField>(size)
  22 -> arrayOfNulls<Tax>(size)
    23 -> arrayOfNulls<ActionExtension>(size)
    24 -> arrayOfNulls<TemplateHeader>(size)
    25 -> arrayOfNulls<FenveTo>(size)
    26 -> arrayOfNulls<Value>(size)
    27 -> arrayOfNulls<CancelledResult>(size)
    28 -> arrayOfNulls<ErrorResult>(size)
  else -> arrayOfNulls<CodeResult>(size)
 }
}
