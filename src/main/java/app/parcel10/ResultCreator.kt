/*
 * Rebuilds parcelable model objects from a Parcel, with one creator class serving many types: the
 * kind fixed at construction picks both which fields createFromParcel reads and which typed array
 * newArray allocates. A Parcel stores no field names, so each branch must read values in the same
 * order and with the same encodings as the matching writer. Several kinds stand for singleton
 * objects and only consume one int before returning the shared instance. Kinds 0 through 28 are
 * matched explicitly and every other value falls through to ExternalLink in both methods, so the
 * two tables must stay aligned kind by kind.
 */
package app.parcel10

import android.os.Parcel
import android.os.Parcelable
import account.model.Account2
import app.account.model2.InformerData
import app.barcode.Badge
import app.barcode.BarcodeData
import app.barcode.BillPaymentParameter
import app.barcode.CacheDirProvider
import app.barcode.CallEventBase
import app.barcode.ExternalLink
import app.barcode.FiscalReceipt
import app.barcode.GroupsFilterSummary
import app.barcode.HistoryBillItem
import app.barcode.HistoryGroupItem
import app.barcode.MainMenuOptions
import app.barcode.ParcelableUriFlag
import app.barcode.Period
import app.barcode.ReceiptEmpty
import app.barcode.ReceiptLoading
import app.barcode.ReceiptNone
import app.chat.model2.DeepLink2
import app.chat5.ContextMenuActionFetcher
import app.model13.Alignment
import app.model13.EmptyModel
import app.model13.Footer
import app.model13.FunctionModel
import app.model13.Header
import app.model13.InfoParam
import app.model13.ListBlock
import app.model13.PaymentData
import app.model13.SnackbarDataModel
import app.model13.SnackbarModel
import app.model13.ToggleKind
import app.model13.ToggleModel
import app.model13.TotalAmountModel
import app.model13.UrlModel
import kz.garroro.mobile.common.qrcodescan.BarcodeType
import java.math.BigDecimal
import java.util.Date

// Creator shared by several parcelable types; kind selects which one is read.
class ResultCreator(val kind: Int) : Parcelable.Creator<Any> {
    /**
     * Reads from the parcel's current position onward; if the writer's order differs by even one
     * field, every later read is shifted and yields wrong values or an exception.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        return when (kind) {
            // Pairs with FinishedResult.writeToParcel, which writes only checkId, so a single
            // string read restores it.
            0 -> FinishedResult(parcel.readString())
            1 -> {
                // The int is read and discarded only to advance the read position; the same
                // singleton object is returned every time, never a new instance.
                parcel.readInt()
                ContextMenuActionFetcher
            }
            2 -> ListBlock(parcel.readString(), parcel.createStringArrayList())
            // Alignment.valueOf throws if the stored name matches no enum constant.
            3 -> Footer(parcel.readString(), Alignment.valueOf(parcel.readString()))
            4 -> Header(parcel.readString(), parcel.readString())
            5 -> InfoParam(parcel.readString(), parcel.readString(), parcel.readString())
            6 -> {
                // Optional nested models use a leading int flag: 0 means null and nothing else
                // follows, any other value means the model's own fields follow and its CREATOR
                // reads them in place.
                val header = if (parcel.readInt() == 0) null else Header.CREATOR.createFromParcel(parcel)
                // Collections are stored as a count followed by that many elements, and the count
                // also presizes the list; a count of 2 reads two ToggleModel records back to back,
                // while a negative count makes the ArrayList constructor throw.
                val toggleCount = parcel.readInt()
                val toggles = ArrayList<ToggleModel>(toggleCount)
                repeat(toggleCount) { toggles.add(ToggleModel.CREATOR.createFromParcel(parcel)) }
                val extraCount = parcel.readInt()
                // readValue reads a type tag before each value and uses PaymentData's class loader
                // for any parcelable or serializable class it meets; LinkedHashMap keeps keys in
                // the order they were written.
                val extras = LinkedHashMap<String, Any?>(extraCount)
                repeat(extraCount) {
                    extras[parcel.readString()] = parcel.readValue(PaymentData::class.java.classLoader)
                }
                // This map and the two like it share one layout: a count, then alternating key and
                // value strings; if a key repeats, the later value replaces the earlier one.
                val firstMapCount = parcel.readInt()
                val firstMap = LinkedHashMap<String, String>(firstMapCount)
                repeat(firstMapCount) { firstMap[parcel.readString()] = parcel.readString() }
                val secondMapCount = parcel.readInt()
                val secondMap = LinkedHashMap<String, String>(secondMapCount)
                repeat(secondMapCount) { secondMap[parcel.readString()] = parcel.readString() }
                val informerCount = parcel.readInt()
                val informers = ArrayList<Account2>(informerCount)
                repeat(informerCount) { informers.add(Account2.CREATOR.createFromParcel(parcel)) }
                // A null or non-BigDecimal serialized value makes this cast throw.
                val amount = parcel.readSerializable() as BigDecimal
                val text = parcel.readString()
                val paramCount = parcel.readInt()
                val params = ArrayList<InfoParam>(paramCount)
                repeat(paramCount) { params.add(InfoParam.CREATOR.createFromParcel(parcel)) }
                // Booleans here are plain ints, so any nonzero value reads as true.
                val firstFlag = parcel.readInt() != 0
                val secondFlag = parcel.readInt() != 0
                val thirdMapCount = parcel.readInt()
                val thirdMap = LinkedHashMap<String, String>(thirdMapCount)
                repeat(thirdMapCount) { thirdMap[parcel.readString()] = parcel.readString() }
                val listBlock = if (parcel.readInt() == 0) null else ListBlock.CREATOR.createFromParcel(parcel)
                val footer = if (parcel.readInt() == 0) null else Footer.CREATOR.createFromParcel(parcel)
                val totalAmount =
                    if (parcel.readInt() == 0) null else TotalAmountModel.CREATOR.createFromParcel(parcel)
                // Groups nest a count inside a count: for each entry a key string, an item count,
                // then that many readValue items, so one group with two items reads string, int 2,
                // value, value.
                val groupCount = parcel.readInt()
                val groups = LinkedHashMap<String, ArrayList<Any?>>(groupCount)
                repeat(groupCount) {
                    val key = parcel.readString()
                    val itemCount = parcel.readInt()
                    val items = ArrayList<Any?>(itemCount)
                    repeat(itemCount) { items.add(parcel.readValue(PaymentData::class.java.classLoader)) }
                    groups[key] = items
                }
                // The map casts are unchecked because of erasure, so element types are not
                // verified here and a wrong element type only fails later where it is used.
                PaymentData(
                    header, toggles, extras as Map<String, Any>, firstMap, secondMap, informers, amount, text,
                    params, firstFlag, secondFlag, thirdMap, listBlock, footer, totalAmount, groups as Map<String, List<Parcelable>>
                )
            }
            7 -> FunctionModel(parcel.readString(), parcel.readString())
            8 -> {
                parcel.readInt()
                EmptyModel
            }
            // The nested SnackbarDataModel has no null flag in front of it, so its creator reads
            // the next fields directly.
            9 -> SnackbarModel(SnackbarDataModel.CREATOR.createFromParcel(parcel))
            10 -> UrlModel(parcel.readString())
            11 -> SnackbarDataModel(parcel.readString(), parcel.readString(), parcel.readInt() != 0)
            // Twelve fields are read in order; the InformerData part uses the same 0-means-null marker
            // as the headers.
            12 -> ToggleModel(
                parcel.readString(), parcel.readInt(), ToggleKind.valueOf(parcel.readString()),
                parcel.readSerializable() as BigDecimal, parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(),
                if (parcel.readInt() == 0) null else InformerData.CREATOR.createFromParcel(parcel),
                parcel.readParcelable(ToggleModel::class.java.classLoader), parcel.readInt() != 0
            )
            13 -> TotalAmountModel(parcel.readString(), parcel.readString())
            // From this kind on, a required string that reads as null throws IllegalStateException
            // instead of reaching the constructor as null.
            14 -> Badge(
                parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                parcel.readString()
            )
            // The enum is stored as its ordinal with -1 meaning null; -1 throws here, any other
            // out-of-range ordinal makes the array index throw, and ordinal 0 selects the first
            // BarcodeType constant.
            15 -> BarcodeData(
                BarcodeType.values()[parcel.readInt().also {
                    if (it == -1) {
                        throw IllegalStateException("Expected ${BarcodeType::class.java.simpleName}, got null")
                    }
                }],
                parcel.readString() ?: throw IllegalStateException("Expected String, got null")
            )
            16 -> BillPaymentParameter(
                parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                parcel.readString() ?: throw IllegalStateException("Expected String, got null")
            )
            // readParcelable gives null for a link written as null; the flag that follows uses -1
            // as a null marker, then 1 reads as true and any other value, including 0, reads as
            // false.
            17 -> ParcelableUriFlag(
                parcel.readParcelable<DeepLink2>(DeepLink2::class.java.classLoader),
                parcel.readInt().also {
                    if (it == -1) throw IllegalStateException("Expected Int, not null")
                } == 1
            )
            18 -> FiscalReceipt(
                parcel.readString(), parcel.readString(),
                parcel.readString() ?: throw IllegalStateException("Expected String, got null")
            )
            // Amounts arrive as decimal strings and toBigDecimal throws NumberFormatException on
            // text that is not a number, so "12.50" parses but "12,50" does not.
            19 -> GroupsFilterSummary(
                parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                (parcel.readString() ?: throw IllegalStateException("Expected String, got null")).toBigDecimal(),
                (parcel.readString() ?: throw IllegalStateException("Expected String, got null")).toBigDecimal()
            )
            // The field order here is the full wire layout: strings, a date, a bill-parameter
            // list, amounts, a barcode, a string map, flags, a uri flag and a receipt, each read
            // where the constructor expects it.
            20 -> HistoryBillItem(
                parcel.readString(),
                parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                Date(parcel.readLong().also {
                    // The date is stored as epoch milliseconds with -1 as the null marker, so a
                    // value of -1 ms is rejected even though it is a valid instant.
                    if (it == -1L) throw IllegalStateException("Expected Date, got null")
                }),
                (parcel.createTypedArrayList(BillPaymentParameter.CREATOR) ?: ArrayList()),
                (parcel.readString() ?: throw IllegalStateException("Expected String, got null")).toBigDecimal(),
                (parcel.readString() ?: throw IllegalStateException("Expected String, got null")).toBigDecimal(),
                parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                parcel.readString(),
                parcel.readParcelable(BarcodeData::class.java.classLoader),
                parcel.readInt().let { count ->
                    HashMap<String, String>(count * 2).apply {
                        // Each entry is a key then a value, both required; a count of 0 gives an
                        // empty map and no string reads.
                        repeat(count) {
                            put(
                                parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                                parcel.readString() ?: throw IllegalStateException("Expected String, got null")
                            )
                        }
                    }
                },
                parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                parcel.readString(),
                parcel.readInt().also {
                    // The two booleans are read in this order; each treats -1 as an error and only
                    // 1 as true.
                    if (it == -1) throw IllegalStateException("Expected Int, not null")
                } == 1,
                parcel.readInt().also {
                    if (it == -1) throw IllegalStateException("Expected Int, not null")
                } == 1,
                parcel.readParcelable(ParcelableUriFlag::class.java.classLoader),
                parcel.readString(), parcel.readParcelable(FiscalReceipt::class.java.classLoader)
             )
            21 -> {
                parcel.readInt()
                ReceiptEmpty
            }
            22 -> {
                parcel.readInt()
                ReceiptLoading
            }
            // Both dates come back as serializables; a null makes the non-null cast throw.
            23 -> Period(
                parcel.readSerializable() as Date,
                parcel.readSerializable() as Date
             )
            24 -> {
                parcel.readInt()
                ReceiptNone
            }
            25 -> {
                parcel.readInt()
                CallEventBase
            }
            26 -> {
                parcel.readInt()
                CacheDirProvider
            }
            // Uses the same conventions as HistoryBillItem: required strings throw on null,
            // amounts parse from strings, and the trailing flag rejects -1 and is true only for 1.
            27 -> HistoryGroupItem(
                parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                parcel.readString(),
                parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                parcel.readString(),
                parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                (parcel.readString() ?: throw IllegalStateException("Expected String, got null")).toBigDecimal(),
                (parcel.readString() ?: throw IllegalStateException("Expected String, got null")).toBigDecimal(),
                parcel.readInt().also {
                    if (it == -1) throw IllegalStateException("Expected Int, not null")
                } == 1
             )
            // The only field is one int; any kind not listed above, including negative values, is
            // read as ExternalLink with three required strings.
            28 -> MainMenuOptions(parcel.readInt())
            else -> ExternalLink(
                parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                parcel.readString() ?: throw IllegalStateException("Expected String, got null")
             )
        }
    }

    /**
     * Allocates a null-filled array typed for the kind, which Parcel uses when reading arrays of
     * these objects; the kind-to-type mapping must match createFromParcel exactly.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (kind) {
            0 -> Array<FinishedResult?>(size){null}
            1 -> Array<ContextMenuActionFetcher?>(size){null}
            2 -> Array<ListBlock?>(size){null}
            3 -> Array<Footer?>(size){null}
            4 -> Array<Header?>(size){null}
            5 -> Array<InfoParam?>(size){null}
            6 -> Array<PaymentData?>(size){null}
            7 -> Array<FunctionModel?>(size){null}
            8 -> Array<EmptyModel?>(size){null}
            9 -> Array<SnackbarModel?>(size){null}
            10 -> Array<UrlModel?>(size){null}
            11 -> Array<SnackbarDataModel?>(size){null}
            12 -> Array<ToggleModel?>(size){null}
            13 -> Array<TotalAmountModel?>(size){null}
            14 -> Array<Badge?>(size){null}
            15 -> Array<BarcodeData?>(size){null}
            16 -> Array<BillPaymentParameter?>(size){null}
            17 -> Array<ParcelableUriFlag?>(size){null}
            18 -> Array<FiscalReceipt?>(size){null}
            19 -> Array<GroupsFilterSummary?>(size){null}
            20 -> Array<HistoryBillItem?>(size){null}
            21 -> Array<ReceiptEmpty?>(size){null}
            22 -> Array<ReceiptLoading?>(size){null}
            23 -> Array<Period?>(size){null}
            24 -> Array<ReceiptNone?>(size){null}
            25 -> Array<CallEventBase?>(size){null}
            26 -> Array<CacheDirProvider?>(size){null}
            27 -> Array<HistoryGroupItem?>(size){null}
            28 -> Array<MainMenuOptions?>(size){null}
            else -> Array<ExternalLink?>(size){null}
        }
    }

}
