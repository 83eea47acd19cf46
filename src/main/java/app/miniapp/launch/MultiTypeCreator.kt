/*
 * Rebuilds one of many model types from an Android Parcel. The type is picked by the integer kind
 * fixed when the creator is constructed. createFromParcel switches on kind, reads that type's
 * fields one by one in a fixed sequence and passes them to its constructor; newArray uses the same
 * switch to return a typed array of nulls. Kinds 0 to 28 each map to one type, and any other value
 * falls through to SelectListData. A Parcel stores values by position, not by name, so each branch
 * must read exactly what the writer wrote and in the same order; one read out of place shifts
 * every later read. Some kinds hand the parcel to another creator instead of reading fields here.
 */
package app.miniapp.launch

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import app.backdrop.BackDropData
import app.barcode.SubscriptionNotification
import app.barcode.SubscriptionNotificationWithTitle
import app.barcode.UserInfo
import app.barcode.ui.MatrixCodeArgs
import app.form2.ProcessData
import app.callback3.PaymentBusMatrixData
import app.colorlabel.ParcelableModel
import app.form.ActionData
import app.form.BillingData
import app.form.ArrayItemPath
import app.form.AttributeData
import app.form.AttributePackData
import app.form.BlockData
import app.form.PageIndex
import app.form.ParamPath
import app.form2.AddParameter
import app.form2.CombinedItem
import app.form2.CombinedItems
import app.barcode.ui.BarcodeArgs
import app.form2.PageData
import app.form2.PageLink
import app.form2.ParameterData
import app.form2.ParameterGroupData
import app.form2.PaymentBarcodeParameter
import app.form2.SelectListData
import app.form2.SelectListItem
import app.form2.SuggestedOptions
import app.form2.UsageSummary
import app.form2.Location2
import app.localization.LocalizedString
import app.model5.DropdownData
import app.model5.DropdownSize
import app.model5.DropdownType
import app.model5.DropdownTypeAlt
import app.model5.DropdownTypeStandard
import app.ui.mapping.DsDropdownState as DropdownVisualState
import app.model5.ParcelableItem
import app.payment.model.Action
import kz.garroro.mobile.modules.payments.common.model.AttributeMode
import kz.garroro.mobile.common.qrcodescan.BarcodeType
import kz.garroro.mobile.modules.payments.common.model.BlockType
import kz.garroro.mobile.modules.transfers.process.model.ConfirmationType
import app.payment.model.Dependency
import app.payment.model.Element2
import app.payment.model.JobHolder
import app.payment.model.Notice
import app.payment.model.Option
import app.payment.model.OriginalBillPdfLink
import kz.garroro.mobile.modules.payments.common.model.Tax as PackEntry
import app.payment.model.ParameterType
import app.payment.model.PaymentMatrixData
import app.payment.model.Search
import app.payment.model.SubmitField
import app.payment.model.TemplateHeader
import kz.garroro.mobile.modules.payments.common.model.HeaderState
import app.payment.model.TimedAlert
import app.payment.model.ValidationConstraints
import app.receipt2.ReceiptStatus
import app.transfer4.TransferAnalyticsData
import app.webbridge.BridgeValue
import analytics9.TargetAnalyticData
import bank.accounts.BankAccount
import app.misc.ParcelableObject
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

/** Parcelable creator shared by several types; [kind] selects the type that is read. */
public class MultiTypeCreator(public val kind: Int) : Parcelable.Creator<Any> {
  /**
   * Several encodings recur below. A required string or parcelable throws when it reads back null.
   * A Boolean stored as an Int throws on -1, is true on 1 and false otherwise. An enum is stored
   * as its ordinal, and -1 means null. A BigDecimal is stored as its decimal text. The result is
   * returned as Any, so callers cast it to the type their kind selects.
   */
  public override fun createFromParcel(parcel: Parcel): Any = when(kind) {
      0 -> {
              // Kind 0 reads three required strings and then two optional parcelables. A null in
              // any of the three strings throws IllegalStateException before the later fields are
              // read.
              val firstText : String = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
              val secondText : String = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
              val thirdText : String = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
              // readParcelable gets the class loader of the expected type so the nested Parcelable
              // can be resolved. A value written as null comes back as null and is passed on as it
              // is.
              val targetAnalytics : TargetAnalyticData? = parcel.readParcelable(TargetAnalyticData::class.java.getClassLoader())
              val transferAnalytics : TransferAnalyticsData? = parcel.readParcelable(TransferAnalyticsData::class.java.getClassLoader())
              MiniAppLaunchRequest(firstText , secondText , thirdText , targetAnalytics , transferAnalytics )
      }
      // ActionData is @Parcelize (its actionType is written by name), so it is read by its own
      // generated creator.
      1 -> parcelableCreator<ActionData>().createFromParcel(parcel)
      // Kind 2 is two required strings in constructor order; a null in either throws.
      2 -> {
              val firstText : String = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
              val secondText : String = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
              ArrayItemPath(firstText , secondText )
      }
      3 -> {
              // Kind 3 starts with an amount stored as text. For example, "12.50" yields a
              // BigDecimal with scale 2, while text that is not a number makes the BigDecimal
              // constructor throw NumberFormatException.
              val amount : BigDecimal = BigDecimal(parcel.readString() ?: throw IllegalStateException("Expected String, got null")!!)
              // The enum is read back by ordinal: 0 gives the first AttributeMode constant, 2 the
              // third. -1 throws here, and an index past the end of values() throws
              // ArrayIndexOutOfBoundsException.
              val mode : AttributeMode = when(val index = parcel.readInt()) {
              -1 -> throw IllegalStateException("Expected ${AttributeMode::class.java.getSimpleName()}, got null")
              else -> AttributeMode.values()[index]
             }
              // Only -1 is treated as missing. A stored 1 gives true, and 0 or any other value,
              // such as 2, gives false.
              val firstFlag : Boolean = when(parcel.readInt()) {
              -1 -> throw IllegalStateException("Expected Int, not null")
              1 -> true
              else -> false
             }
              val label : LocalizedString? = parcel.readParcelable(LocalizedString::class.java.getClassLoader())
              val secondFlag : Boolean = when(parcel.readInt()) {
              -1 -> throw IllegalStateException("Expected Int, not null")
              1 -> true
              else -> false
             }
              AttributeData(amount , mode , firstFlag , label , secondFlag )
      }
      4 -> {
              // Kind 4 reads sixteen values. The amount text comes first, then two required
              // AttributeData values, and then optional ones mixed with flags, strings and labels.
              val amount : BigDecimal = BigDecimal(parcel.readString() ?: throw IllegalStateException("Expected String, got null")!!)
              // A null for this required nested attribute throws a plain Exception, not the
              // IllegalStateException that the string and flag reads use.
              val firstAttribute : AttributeData = parcel.readParcelable(AttributeData::class.java.getClassLoader()) ?: throw Exception("Expected ${AttributeData::class.java.getSimpleName()}, got null")!!
              val secondAttribute : AttributeData = parcel.readParcelable(AttributeData::class.java.getClassLoader()) ?: throw Exception("Expected ${AttributeData::class.java.getSimpleName()}, got null")!!
              val firstFlag : Boolean = when(parcel.readInt()) {
              -1 -> throw IllegalStateException("Expected Int, not null")
              1 -> true
              else -> false
             }
              // These four AttributeData values are optional, so a null written by the writer
              // stays null.
              val thirdAttribute : AttributeData? = parcel.readParcelable(AttributeData::class.java.getClassLoader())
              val fourthAttribute : AttributeData? = parcel.readParcelable(AttributeData::class.java.getClassLoader())
              val fifthAttribute : AttributeData? = parcel.readParcelable(AttributeData::class.java.getClassLoader())
              val sixthAttribute : AttributeData? = parcel.readParcelable(AttributeData::class.java.getClassLoader())
              val firstText : String? = parcel.readString()
              val secondText : String? = parcel.readString()
              val secondFlag : Boolean = when(parcel.readInt()) {
              -1 -> throw IllegalStateException("Expected Int, not null")
              1 -> true
              else -> false
             }
              val firstLabel : LocalizedString? = parcel.readParcelable(LocalizedString::class.java.getClassLoader())
              // createTypedArrayList returns null when the list was written as null. Here null is
              // replaced by an empty list, so the constructor never receives null and a null list
              // reads back the same as an empty one.
              val entries : ArrayList<PackEntry> = parcel.createTypedArrayList(PackEntry.CREATOR) ?: kotlin.collections.ArrayList()
              val thirdText : String? = parcel.readString()
              val secondLabel : LocalizedString? = parcel.readParcelable(LocalizedString::class.java.getClassLoader())
              // The trailing Int is read raw, with no -1 check, so -1 is passed to the constructor
              // as an ordinary number.
              val number : Int = parcel.readInt()
              AttributePackData(amount , firstAttribute , secondAttribute , firstFlag , thirdAttribute , fourthAttribute , fifthAttribute , sixthAttribute , firstText , secondText , secondFlag , firstLabel , entries , thirdText , secondLabel , number )
      }
      5 -> {
              val firstFlag : Boolean = when(parcel.readInt()) {
              -1 -> throw IllegalStateException("Expected Int, not null")
              1 -> true
              else -> false
             }
              // Kind 5 reads three required amounts in fixed places between flags. For example,
              // the third required amount comes after the first optional amount and the second
              // flag.
              val firstAmount : BigDecimal = BigDecimal(parcel.readString() ?: throw IllegalStateException("Expected String, got null")!!)
              val secondAmount : BigDecimal = BigDecimal(parcel.readString() ?: throw IllegalStateException("Expected String, got null")!!)
              // A null string maps to a null amount; any non-null text must still parse as a
              // number.
              val firstOptionalAmount : BigDecimal? = parcel.readString()?.let { BigDecimal(it) }
              val secondFlag : Boolean = when(parcel.readInt()) {
              -1 -> throw IllegalStateException("Expected Int, not null")
              1 -> true
              else -> false
             }
              val thirdAmount : BigDecimal = BigDecimal(parcel.readString() ?: throw IllegalStateException("Expected String, got null")!!)
              val thirdFlag : Boolean = when(parcel.readInt()) {
              -1 -> throw IllegalStateException("Expected Int, not null")
              1 -> true
              else -> false
             }
              // The two bank accounts are optional parcelables read back to back, so their order
              // decides which constructor slot each one fills.
              val firstAccount : BankAccount? = parcel.readParcelable(BankAccount::class.java.getClassLoader())
              val secondAccount : BankAccount? = parcel.readParcelable(BankAccount::class.java.getClassLoader())
              // This plain Int sits between the accounts and three more flags; as elsewhere, no
              // value is treated as missing.
              val number : Int = parcel.readInt()
              val fourthFlag : Boolean = when(parcel.readInt()) {
              -1 -> throw IllegalStateException("Expected Int, not null")
              1 -> true
              else -> false
             }
              val fifthFlag : Boolean = when(parcel.readInt()) {
              -1 -> throw IllegalStateException("Expected Int, not null")
              1 -> true
              else -> false
             }
              val sixthFlag : Boolean = when(parcel.readInt()) {
              -1 -> throw IllegalStateException("Expected Int, not null")
              1 -> true
              else -> false
             }
              // This second optional amount is the last field of kind 5. A null string gives null.
              val secondOptionalAmount : BigDecimal? = parcel.readString()?.let { BigDecimal(it) }
              BillingData(firstFlag , firstAmount , secondAmount , firstOptionalAmount , secondFlag , thirdAmount , thirdFlag , firstAccount , secondAccount , number , fourthFlag , fifthFlag , sixthFlag , secondOptionalAmount )
      }
      6 -> {
              // Kind 6 reads a list of Element2, two labels, a list of child BlockData read
              // through BlockData.CREATOR, and an optional block type. A list written as null
              // becomes empty.
              val elements : ArrayList<Element2> = parcel.createTypedArrayList(Element2.CREATOR) ?: kotlin.collections.ArrayList()
              val firstLabel : LocalizedString? = parcel.readParcelable(LocalizedString::class.java.getClassLoader())
              val secondLabel : LocalizedString? = parcel.readParcelable(LocalizedString::class.java.getClassLoader())
              val blocks : ArrayList<BlockData> = parcel.createTypedArrayList(BlockData.CREATOR) ?: kotlin.collections.ArrayList()
              // Unlike the other enums in this creator, -1 here yields a null BlockType instead of
              // throwing.
              val blockType : BlockType? = when(val index = parcel.readInt()) {
                  -1 -> null
                  else -> BlockType.values()[index]
             }
              BlockData(elements , firstLabel , secondLabel , blocks , blockType )
      }
      7 -> {
              // Kind 7 reads an Int, a flag, another Int and an optional string. The two Ints are
              // raw values with no null marker.
              val firstNumber : Int = parcel.readInt()
              val flag : Boolean = when(parcel.readInt()) {
              -1 -> throw IllegalStateException("Expected Int, not null")
              1 -> true
              else -> false
             }
              val secondNumber : Int = parcel.readInt()
              val text : String? = parcel.readString()
              // Passed in PageIndex's order, which is its writeToParcel order.
              PageIndex(firstNumber , flag , secondNumber , text )
      }
      // ParamPath's reads stand in app.form.FormParcelCreator.
      8 -> app.form.FormParcelCreator(8).createFromParcel(parcel)
      // Kind 9 wraps a single string, which may be null.
      9 -> BridgeValue(parcel.readString() )
      // Kind 10 is an enum stored by name. A null string fails the non-null assertion, and an
      // unknown name makes valueOf throw IllegalArgumentException.
      10 -> DropdownSize.valueOf(parcel.readString()!!)
      // Same name-based decoding as kind 10, for the aliased visual-state enum.
      11 -> DropdownVisualState.valueOf(parcel.readString()!!)
      // Kinds 12 and 13 each wrap one nullable string, passed to the constructor without any
      // check.
      12 -> DropdownTypeAlt(parcel.readString())
      13 -> DropdownTypeStandard(parcel.readString())
      14 -> {
              // The polymorphic item is read with DropdownData's class loader and typed as
              // DropdownType, so any concrete subtype found there is accepted.
              val item : DropdownType? = parcel.readParcelable(DropdownData::class.java.getClassLoader())
              val firstText : String? = parcel.readString()
              val secondText : String? = parcel.readString()
              // The size and visual state are read inline through their creators, with no presence
              // marker in front of them, so both are required here.
              val size : DropdownSize = DropdownSize.CREATOR.createFromParcel(parcel)
              val visualState : DropdownVisualState = parcelableCreator<DropdownVisualState>().createFromParcel(parcel)
              // This flag uses a different rule from the when-based flags: any non-zero value is
              // true, so -1 reads as true rather than throwing.
              val flag : Boolean = parcel.readInt() != 0
              val number : Int = parcel.readInt()
              DropdownData(item , firstText , secondText , size , visualState , flag , number )
      }
      // Kind 15 gives the whole parcel to the ParcelableObject constructor, which reads its own
      // fields from the current position.
      15 -> ParcelableObject(parcel)
      16 -> {
              // Kind 16 reads a nullable string, a required string, a raw Long, optional matrix
              // data, a flag and optional analytics, in that order.
              val firstText : String? = parcel.readString()
              val secondText : String = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
              val longValue : Long = parcel.readLong()
              val matrixData : PaymentMatrixData? = parcel.readParcelable(PaymentMatrixData::class.java.getClassLoader())
              val flag : Boolean = when(parcel.readInt()) {
              -1 -> throw IllegalStateException("Expected Int, not null")
              1 -> true
              else -> false
             }
              val targetAnalytics : TargetAnalyticData? = parcel.readParcelable(TargetAnalyticData::class.java.getClassLoader())
              BarcodeArgs(firstText , secondText , longValue , matrixData , flag , targetAnalytics )
      }
      17 -> {
              // Kind 17 needs both the string and the bus matrix data. A null bus matrix throws a
              // plain Exception, while the analytics may be null.
              val text : String = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
              val busMatrixData : PaymentBusMatrixData = parcel.readParcelable(PaymentBusMatrixData::class.java.getClassLoader()) ?: throw Exception("Expected ${PaymentBusMatrixData::class.java.getSimpleName()}, got null")!!
              val targetAnalytics : TargetAnalyticData? = parcel.readParcelable(TargetAnalyticData::class.java.getClassLoader())
              // The Long comes last in kind 17 even though kind 16 reads its Long before the
              // matrix data, so the two layouts are not interchangeable.
              val longValue : Long = parcel.readLong()
              MatrixCodeArgs(text , busMatrixData , targetAnalytics , longValue )
      }
      18 -> {
              // Kind 18 reads a required first string and an optional second string.
              val firstText : String = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
              val secondText : String? = parcel.readString()
              AddParameter(firstText , secondText )
      }
      19 -> {
              // Kind 19 reads two nullable strings with no checks.
              val firstText : String? = parcel.readString()
              val secondText : String? = parcel.readString()
              CombinedItem(firstText , secondText )
      }
      20 -> {
              // Kind 20 reads an optional string, then a list of CombinedItem through that type's
              // creator, where a null list becomes empty.
              val text : String? = parcel.readString()
              val items : ArrayList<CombinedItem> = parcel.createTypedArrayList(CombinedItem.CREATOR) ?: kotlin.collections.ArrayList()
              // readInt returns a plain Int, so this value is never null on this path even though
              // the variable is declared nullable.
              val number : Int? = parcel.readInt()
              // Passed in CombinedItems' order, which is its writeToParcel order.
              CombinedItems(text , items , number )
      }
      21 -> {
              // Kind 21 mixes strings with amounts read as Serializable objects, not as text as in
              // kinds 3 to 5.
              val firstText : String = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
              // A value that is null or not a BigDecimal makes this cast throw, so both amounts
              // are in effect required.
              val firstAmount : BigDecimal = parcel.readSerializable() as BigDecimal
              val secondText : String = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
              val secondAmount : BigDecimal = parcel.readSerializable() as BigDecimal
              val thirdText : String? = parcel.readString()
              val fourthText : String? = parcel.readString()
              UsageSummary(firstText , firstAmount , secondText , secondAmount , thirdText , fourthText )
      }
      22 -> {
              // Kind 22 reads two raw doubles in constructor order; swapping the reads would swap
              // the two coordinates.
              val firstCoordinate : Double = parcel.readDouble()
              val secondCoordinate : Double = parcel.readDouble()
              Location2(firstCoordinate , secondCoordinate )
      }
      23 -> {
              // Kind 23 reads two required strings; a null in either throws.
              val firstText : String = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
              val secondText : String = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
              PageLink(firstText , secondText )
      }
      24 -> {
              // Kind 24 reads ten values. The header state is required, and booleans use the -1 /
              // 1 / other rule.
              val label : LocalizedString? = parcel.readParcelable(LocalizedString::class.java.getClassLoader())
              // HeaderState is decoded by ordinal; -1 throws and an index past the end of values()
              // throws.
              val headerState : HeaderState = when(val index = parcel.readInt()) {
              -1 -> throw IllegalStateException("Expected ${HeaderState::class.java.getSimpleName()}, got null")
              else -> HeaderState.values()[index]
             }
              val pdfLink : OriginalBillPdfLink? = parcel.readParcelable(OriginalBillPdfLink::class.java.getClassLoader())
              val firstFlag : Boolean = when(parcel.readInt()) {
              -1 -> throw IllegalStateException("Expected Int, not null")
              1 -> true
              else -> false
             }
              // The page's blocks come from BlockData.CREATOR, the same creator kind 6 uses for
              // child blocks. A null list becomes empty.
              val blocks : ArrayList<BlockData> = parcel.createTypedArrayList(BlockData.CREATOR) ?: kotlin.collections.ArrayList()
              val submitField : SubmitField? = parcel.readParcelable(SubmitField::class.java.getClassLoader())
              val text : String? = parcel.readString()
              val action : Action? = parcel.readParcelable(Action::class.java.getClassLoader())
              val timedAlert : TimedAlert? = parcel.readParcelable(TimedAlert::class.java.getClassLoader())
              val secondFlag : Boolean = when(parcel.readInt()) {
              -1 -> throw IllegalStateException("Expected Int, not null")
              1 -> true
              else -> false
             }
              PageData(label , headerState , pdfLink , firstFlag , blocks , submitField , text , action , timedAlert , secondFlag )
      }
      25 -> {
              // Kind 25 reads fourteen values. The first string and the parameter type are
              // required; most of the rest may be null.
              val firstText : String = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
              val parameterType : ParameterType = when(val index = parcel.readInt()) {
              -1 -> throw IllegalStateException("Expected ${ParameterType::class.java.getSimpleName()}, got null")
              else -> ParameterType.values()[index]
             }
              val firstLabel : LocalizedString? = parcel.readParcelable(LocalizedString::class.java.getClassLoader())
              val secondLabel : LocalizedString? = parcel.readParcelable(LocalizedString::class.java.getClassLoader())
              val secondText : String? = parcel.readString()
              // A string list written as null is read back as an empty list.
              val strings : ArrayList<String> = parcel.createStringArrayList() ?: kotlin.collections.ArrayList()
              // The options list is read through Option.CREATOR; a null list becomes an empty one.
              val options : ArrayList<Option> = (parcel.createTypedArrayList(Option.CREATOR) ?: kotlin.collections.ArrayList()) as ArrayList<Option>
              val thirdText : String? = parcel.readString()
              val constraints : ValidationConstraints? = parcel.readParcelable(ValidationConstraints::class.java.getClassLoader())
              // A whole AttributePackData is nested here as an optional parcelable, read through
              // readParcelable rather than through kind 4 of this creator.
              val attributePack : AttributePackData? = parcel.readParcelable(AttributePackData::class.java.getClassLoader())
              val firstFlag : Boolean = when(parcel.readInt()) {
              -1 -> throw IllegalStateException("Expected Int, not null")
              1 -> true
              else -> false
             }
              val dependency : Dependency? = parcel.readParcelable(Dependency::class.java.getClassLoader())
              val model : ParcelableModel? = parcel.readParcelable(ParcelableModel::class.java.getClassLoader())
              val secondFlag : Boolean = when(parcel.readInt()) {
              -1 -> throw IllegalStateException("Expected Int, not null")
              1 -> true
              else -> false
             }
              ParameterData(firstText , parameterType , firstLabel , secondLabel , secondText , strings , options , thirdText , constraints , attributePack , firstFlag , dependency , model , secondFlag )
      }
      26 -> {
              // Kind 26 reads a string list (null becomes empty), optional constraints and an
              // optional string.
              val strings : ArrayList<String> = parcel.createStringArrayList() ?: kotlin.collections.ArrayList()
              val constraints : ValidationConstraints? = parcel.readParcelable(ValidationConstraints::class.java.getClassLoader())
              val text : String? = parcel.readString()
              ParameterGroupData(strings , constraints , text )
      }
      27 -> {
              // Kind 27 reads two required strings, a required barcode type by ordinal, a raw Int
              // and a third required string.
              val firstText : String = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
              val secondText : String = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
              val barcodeType : BarcodeType = when(val index = parcel.readInt()) {
              -1 -> throw IllegalStateException("Expected ${BarcodeType::class.java.getSimpleName()}, got null")
              else -> BarcodeType.values()[index]
             }
              val number : Int = parcel.readInt()
              val thirdText : String = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
              PaymentBarcodeParameter(firstText , secondText , barcodeType , number , thirdText )
      }
      28 -> {
              // Kind 28 reads thirty-two values in one fixed sequence. Strings, flags, lists, a
              // date, a map and nested parcelables are interleaved, so inserting or removing any
              // read shifts every value after it.
              val firstText : String = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
              // The date is stored as epoch milliseconds, with -1 as the null marker. For example,
              // 0 gives the epoch instant and -1 gives null, so a Date of exactly -1 ms also reads
              // back as null.
              val time : Long = parcel.readLong()
              val date : Date? = if (time == -1L) null else Date(time)
              // The template header is required; a null throws a plain Exception before any page
              // is read.
              val header : TemplateHeader = parcel.readParcelable(TemplateHeader::class.java.getClassLoader()) ?: throw Exception("Expected ${TemplateHeader::class.java.getSimpleName()}, got null")!!
              // Two separate PageData lists follow each other. Each is prefixed by its own length,
              // and a list written as null becomes empty.
              val firstPages : ArrayList<PageData> = parcel.createTypedArrayList(PageData.CREATOR) ?: kotlin.collections.ArrayList()
              val secondPages : ArrayList<PageData> = parcel.createTypedArrayList(PageData.CREATOR) ?: kotlin.collections.ArrayList()
              val parameters : ArrayList<ParameterData> = parcel.createTypedArrayList(ParameterData.CREATOR) ?: kotlin.collections.ArrayList()
              // ActionData items are read through the parcelize-generated creator, the same one
              // kind 1 uses.
              val actions : ArrayList<ActionData> = parcel.createTypedArrayList(parcelableCreator<ActionData>()) ?: kotlin.collections.ArrayList()
              val groups : ArrayList<ParameterGroupData> = parcel.createTypedArrayList(ParameterGroupData.CREATOR) ?: kotlin.collections.ArrayList()
              // The billing data is required and throws when it reads back null.
              val amountData : BillingData = parcel.readParcelable(BillingData::class.java.getClassLoader()) ?: throw Exception("Expected ${BillingData::class.java.getSimpleName()}, got null")!!
              val notice : Notice? = parcel.readParcelable(Notice::class.java.getClassLoader())
              val secondText : String? = parcel.readString()
              val notification : SubscriptionNotification? = parcel.readParcelable(SubscriptionNotification::class.java.getClassLoader())
              val titledNotification : SubscriptionNotificationWithTitle? = parcel.readParcelable(SubscriptionNotificationWithTitle::class.java.getClassLoader())
              val thirdText : String? = parcel.readString()
              // ConfirmationType is required: -1 throws and an index past the end of values()
              // throws.
              val confirmationType : ConfirmationType = when(val index = parcel.readInt()) {
              -1 -> throw IllegalStateException("Expected ${ConfirmationType::class.java.getSimpleName()}, got null")
              else -> ConfirmationType.values()[index]
             }
              val fourthText : String? = parcel.readString()
              // A bank account list written as null becomes empty.
              val accounts : ArrayList<BankAccount> = parcel.createTypedArrayList(BankAccount.CREATOR) ?: kotlin.collections.ArrayList()
              val number : Int = parcel.readInt()
              val fifthText : String? = parcel.readString()
              val sixthText : String? = parcel.readString()
              val firstFlag : Boolean = when(parcel.readInt()) {
              -1 -> throw IllegalStateException("Expected Int, not null")
              1 -> true
              else -> false
             }
              // The map is stored as a count followed by key/value string pairs. A count of 3
              // reads six strings, and the map starts with capacity 6. A count of 0 reads nothing
              // and gives an empty map.
              val entryCount : Int = parcel.readInt()
              val entries : HashMap<String, String> = HashMap<String, String>(entryCount * 2).apply {
                for (i in 0 until entryCount) {
                  // The key string is read before the value string, matching Kotlin's
                  // left-to-right argument order for the indexed set. A null key or value throws,
                  // and a repeated key keeps the later value.
                  this[parcel.readString() ?: throw IllegalStateException("Expected String, got null")] = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
                }
              }
              // After the map come an optional action, a string, suggested options, a string and
              // optional user info, then three flags with an optional backdrop between the second
              // and third.
              val action : Action? = parcel.readParcelable(Action::class.java.getClassLoader())
              val seventhText : String? = parcel.readString()
              val suggestedOptions : SuggestedOptions? = parcel.readParcelable(SuggestedOptions::class.java.getClassLoader())
              val eighthText : String? = parcel.readString()
              val userInfo : UserInfo? = parcel.readParcelable(UserInfo::class.java.getClassLoader())
              val secondFlag : Boolean = when(parcel.readInt()) {
              -1 -> throw IllegalStateException("Expected Int, not null")
              1 -> true
              else -> false
             }
              val thirdFlag : Boolean = when(parcel.readInt()) {
              -1 -> throw IllegalStateException("Expected Int, not null")
              1 -> true
              else -> false
             }
              val backDrop : BackDropData? = parcel.readParcelable(BackDropData::class.java.getClassLoader())
              val fourthFlag : Boolean = when(parcel.readInt()) {
              -1 -> throw IllegalStateException("Expected Int, not null")
              1 -> true
              else -> false
             }
              // The final optional string closes kind 28; the constructor receives all thirty-two
              // values in read order.
              val ninthText : String? = parcel.readString()
              ProcessData(firstText , date , header , firstPages , secondPages , parameters , actions , groups , amountData , notice , secondText , notification , titledNotification , thirdText , confirmationType , fourthText , accounts , number , fifthText , sixthText , firstFlag , entries , action , seventhText , suggestedOptions , eighthText , userInfo , secondFlag , thirdFlag , backDrop , fourthFlag , ninthText )
      }
      else -> {
              // Every kind outside 0 to 28, including negative values, builds SelectListData from
              // sixteen values.
              val firstText : String? = parcel.readString()
              val secondText : String? = parcel.readString()
              val thirdText : String? = parcel.readString()
              // Here an optional object is preceded by an Int presence flag: 0 means null, and any
              // other value means the object follows and is read inline through its creator.
              val pageIndex : PageIndex? = if(parcel.readInt() == 0) null else PageIndex.CREATOR.createFromParcel(parcel)
              val element : Element2? = if(parcel.readInt() == 0) null else Element2.CREATOR.createFromParcel(parcel)
              val firstNumber : Int = parcel.readInt()
              val fourthText : String? = parcel.readString()
              // The list is read as a count followed by that many items, each through
              // AddParameter.CREATOR. A count of 0 gives an empty list, and there is no null
              // marker for the list itself.
              val addParameters : ArrayList<AddParameter> = MutableList(parcel.readInt()) { AddParameter.CREATOR.createFromParcel(parcel) } as ArrayList<AddParameter>
              val fifthText : String? = parcel.readString()
              val secondNumber : Int = parcel.readInt()
              // As in kind 14, any non-zero Int reads as true here.
              val flag : Boolean = parcel.readInt() != 0
              // Search and Location2 follow the same 0-means-null presence flag rule as the
              // earlier optional objects.
              val search : Search? = if(parcel.readInt() == 0) null else Search.CREATOR.createFromParcel(parcel) as Search
              val location : Location2? = if(parcel.readInt() == 0) null else Location2.CREATOR.createFromParcel(parcel)
              // Select items are read with the parcelize-generated creator, again as a count
              // followed by that many items.
              val selectItems : ArrayList<SelectListItem> = MutableList(parcel.readInt()) { parcelableCreator<SelectListItem>().createFromParcel(parcel) } as ArrayList<SelectListItem>
              // The options list in this branch is count-prefixed and read item by item, unlike
              // kind 25, which reads its options with createTypedArrayList.
              val options : ArrayList<Option> = MutableList(parcel.readInt()) { Option.CREATOR.createFromParcel(parcel) } as ArrayList<Option>
              val sixthText : String? = parcel.readString()
              SelectListData(firstText , secondText , thirdText , pageIndex , element , firstNumber , fourthText , addParameters , fifthText , secondNumber , flag , search , location , selectItems , options , sixthText )
      }
    }

    /**
     * Returns a null-filled array whose element type matches the type that createFromParcel builds
     * for the same kind. Like createFromParcel, any kind outside 0 to 28 falls through to
     * SelectListData.
     */
    public override fun newArray(size: Int):  Array<out Any?> = when(kind) {
      0 -> kotlin.arrayOfNulls<MiniAppLaunchRequest>(size)
      1 -> kotlin.arrayOfNulls<ActionData>(size)
      2 -> kotlin.arrayOfNulls<ArrayItemPath>(size)
      3 -> kotlin.arrayOfNulls<AttributeData>(size)
      4 -> kotlin.arrayOfNulls<AttributePackData>(size)
      5 -> kotlin.arrayOfNulls<BillingData>(size)
      6 -> kotlin.arrayOfNulls<BlockData>(size)
      7 -> kotlin.arrayOfNulls<PageIndex>(size)
      // Kind 8 is built by FormParcelCreator in createFromParcel, but its array element type is
      // set here as ParamPath.
      8 -> kotlin.arrayOfNulls<ParamPath>(size)
      9 -> kotlin.arrayOfNulls<BridgeValue>(size)
      10 -> kotlin.arrayOfNulls<DropdownSize>(size)
      11 -> kotlin.arrayOfNulls<DropdownVisualState>(size)
      12 -> kotlin.arrayOfNulls<DropdownTypeAlt>(size)
      13 -> kotlin.arrayOfNulls<DropdownTypeStandard>(size)
      14 -> kotlin.arrayOfNulls<DropdownData>(size)
      15 -> kotlin.arrayOfNulls<ParcelableObject>(size)
      16 -> kotlin.arrayOfNulls<BarcodeArgs>(size)
      17 -> kotlin.arrayOfNulls<MatrixCodeArgs>(size)
      18 -> kotlin.arrayOfNulls<AddParameter>(size)
      19 -> kotlin.arrayOfNulls<CombinedItem>(size)
      20 -> kotlin.arrayOfNulls<CombinedItems>(size)
      21 -> kotlin.arrayOfNulls<UsageSummary>(size)
      22 -> kotlin.arrayOfNulls<Location2>(size)
      23 -> kotlin.arrayOfNulls<PageLink>(size)
      24 -> kotlin.arrayOfNulls<PageData>(size)
      25 -> kotlin.arrayOfNulls<ParameterData>(size)
      26 -> kotlin.arrayOfNulls<ParameterGroupData>(size)
      27 -> kotlin.arrayOfNulls<PaymentBarcodeParameter>(size)
      28 -> kotlin.arrayOfNulls<ProcessData>(size)
      else -> kotlin.arrayOfNulls<SelectListData>(size)
    }
}
