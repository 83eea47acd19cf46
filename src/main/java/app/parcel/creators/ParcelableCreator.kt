/*
 * Rebuilds objects from an Android Parcel by the kind number fixed at construction: 0 to 28 each
 * map to one type, and every other number maps to EcommEmptyParcel. createFromParcel reads fields
 * in the order the constructor arguments list them, because Kotlin evaluates arguments left to
 * right, so argument order is the wire order. Most kinds read a flat sequence. Kinds 24 to 26 read
 * a field-tagged layout through ParcelHelpers, which bounds the object by an end position and lets
 * unknown fields be skipped. newArray returns an array typed for the same kind.
 */
package app.parcel.creators

import kotlinx.parcelize.parcelableCreator
import app.account.model.Account
import payments.account.Selected
import alert.Alert
import analytics9.TargetAnalyticData
import android.os.Parcel
import android.os.Parcelable
import account.model.Button
import calendar.ActionType
import calendar.CalendarAvailableRange
import calendar.CalendarDateSelection
import calendar.CalendarRequest
import calendar.Position
import calendar.RangeSelected
import app.model15.ClearRangeResult
import app.model15.CalendarRequest as DateRangeRequest
import app.model15.DateRangeResult
import daterange.ResetRangeResult
import deeplink.DeepLink
import ecomm.EcommEmptyParcel
import app.ecomm.parcel.EcommTransactionParcel
import base.error.BaseError
import app.payments.history.HistoryTotalsItem
import items.ItemEntry
import items.ItemList
import items.ItemWrapper
import navigation.ClosedClicked
import navigation.HelpClicked
import navigation.HomeClicked
import navigation.ItemSelected
import navigation.LinkOpened
import navigation.NamedItemSelected
import navigation.ReloadClicked
import navigation.RetryClicked
import navigation.UrlClicked
import app.keys2.ParcelHelpers
import app.transfer.model3.TransactionData
import app.domestic.navigation.TransferMiniAppRequest
import app.currency3.TransferAnalyticsData
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date

/**
 * One instance always yields one type, since kind never changes; both methods list the numbers 0
 * to 28 against the same types.
 */
class ParcelableCreator(val kind: Int) : Parcelable.Creator<Any?> {

    override fun createFromParcel(parcel: Parcel): Any? {
        when (this.kind) {
            0 -> {
                // Kind 0 layout: a nullable string, then an entry count, then for each entry a key
                // string, a list count and that many Term records read inline through Term's
                // creator. With a count of 2 the outer loop runs twice, and each pass reads its
                // own list length.
                val readString = parcel.readString()
                val readInt = parcel.readInt()
                // Insertion order is kept, so keys come out in read order, and a repeated key
                // replaces the earlier list; a negative count makes this constructor throw
                // IllegalArgumentException.
                val linkedHashMap = LinkedHashMap<String?, ArrayList<Term>>(readInt)
                var i = 0
                while (i != readInt) {
                    val readString2 = parcel.readString()
                    val readInt2 = parcel.readInt()
                    val arrayList = ArrayList<Term>(readInt2)
                    var i2 = 0
                    while (i2 != readInt2) {
                        arrayList.add(Term.CREATOR.createFromParcel(parcel))
                        i2++
                    }
                    linkedHashMap.put(readString2, arrayList)
                    i++
                }
                // The unchecked cast neither copies nor checks the entries.
                return Offer(readString, linkedHashMap as Map<String, List<Term>>)
            }
            1 -> {
                // Term read order: a boolean stored as an int (nonzero is true), an optional int
                // as a presence flag and then the value (flag 0 gives null and reads no value), a
                // string, a serialized BigDecimal, a string, a presence flag followed by an inline
                // Button, and a final string.
                return Term(parcel.readInt() != 0, if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(), parcel.readSerializable() as BigDecimal?, parcel.readString(), if (parcel.readInt() != 0) Button.CREATOR.createFromParcel(parcel) else null, parcel.readString())
            }
            2 -> {
                return Selected(Account.CREATOR.createFromParcel(parcel))
            }
            3 -> {
                // Both BigDecimal values may be null, and the trailing int becomes a boolean, with
                // nonzero meaning true.
                return HistoryTotalsItem(parcel.readString(), parcel.readSerializable() as BigDecimal?, parcel.readSerializable() as BigDecimal?, parcel.readInt() != 0)
            }
            4 -> {
                // The first string read becomes the second constructor argument and the second
                // string becomes the first, so these two reads must stay in this order; a null
                // string throws IllegalStateException.
                val readString3 = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
                val readString4 = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
                // Each nested object is read with its own class's loader and may be null.
                return TransferMiniAppRequest(readString4, readString3, parcel.readParcelable<TargetAnalyticData>(TargetAnalyticData::class.java.classLoader), parcel.readParcelable<DeepLink>(DeepLink::class.java.classLoader), parcel.readParcelable<TransferAnalyticsData>(TransferAnalyticsData::class.java.classLoader))
            }
            5 -> {
                // Both optional ints use a presence flag before the value. The two spellings of
                // the check behave the same: a zero flag gives null and no value is read.
                return CalendarAvailableRange(parcel.readSerializable() as Calendar?, parcel.readSerializable() as Calendar?, if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() != 0) parcel.readInt() else null)
            }
            6 -> {
                // Each optional Position follows a nonzero flag as an inline record read through
                // the Parcelize creator, not through readParcelable. The last int is a boolean.
                return CalendarDateSelection(parcel.readSerializable() as Calendar?, parcel.readSerializable() as Calendar?, if (parcel.readInt() == 0) null else parcelableCreator<Position>().createFromParcel(parcel), if (parcel.readInt() != 0) parcelableCreator<Position>().createFromParcel(parcel) else null, parcel.readInt() != 0)
            }
            7 -> {
                // Six nullable strings, then two booleans stored as ints; kind 20 reads the same
                // layout into a different request type.
                return CalendarRequest(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0)
            }
            8 -> {
                // Kinds 8, 12, 13, 18, 19, 21, 23 and the fallback read and discard one int, then
                // return the shared object. The value never affects the result, but the read moves
                // the position past it.
                parcel.readInt()
                return ActionType
            }
            9 -> {
                // Both values are cast to non-null Calendar, so a null serialized value makes the
                // cast throw; kind 22 follows the same rule with Date.
                return RangeSelected(parcel.readSerializable() as Calendar, parcel.readSerializable() as Calendar)
            }
            10 -> {
                return Position(parcel.readInt(), parcel.readInt())
            }
            11 -> {
                return UrlClicked(parcel.readString())
            }
            12 -> {
                parcel.readInt()
                return ClosedClicked
            }
            13 -> {
                parcel.readInt()
                return RetryClicked
            }
            14 -> {
                parcel.readInt()
                return ReloadClicked
            }
            15 -> {
                return ItemSelected(parcel.readString())
            }
            16 -> {
                return LinkOpened(parcel.readString())
            }
            17 -> {
                return NamedItemSelected(parcel.readString(), parcel.readString())
            }
            18 -> {
                parcel.readInt()
                return HomeClicked
            }
            19 -> {
                parcel.readInt()
                return HelpClicked
            }
            20 -> {
                return DateRangeRequest(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0)
            }
            21 -> {
                parcel.readInt()
                return ClearRangeResult
            }
            22 -> {
                return DateRangeResult(parcel.readSerializable() as Date, parcel.readSerializable() as Date)
            }
            23 -> {
                parcel.readInt()
                return ResetRangeResult
            }
            24 -> {
                // validateHeader gives the position where this object's data ends, and the loop
                // reads tagged fields until it reaches that position. Field 1 sets the int, field
                // 2 sets the nested ItemList, and any other id is skipped. A field that never
                // appears leaves 0 or null, and a repeated id overwrites the earlier value.
                val end = ParcelHelpers.validateHeader(parcel)
                var i3 = 0
                var itemList: ItemList? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    // The field id is kept in the low 16 bits of the header.
                    val fieldId = header.toChar()
                    // For a header of 0x00040002 the low 16 bits are 2, so control reaches the
                    // readParcelable branch.
                    if (fieldId == '\u0001') {
                        i3 = ParcelHelpers.readInt(parcel, header)
                    } else if (fieldId != '\u0002') {
                        ParcelHelpers.skipField(parcel, header)
                    } else {
                        itemList = ParcelHelpers.readParcelable(parcel, header, ItemList.CREATOR) as ItemList?
                    }
                }
                // The same end bound from validateHeader is passed on once every field has been
                // read.
                ParcelHelpers.ensureAtEnd(parcel, end)
                return ItemWrapper(i3, itemList)
            }
            25 -> {
                // Same loop as kind 24, with field 1 as the int and field 2 as a typed list of
                // ItemEntry.
                val end2 = ParcelHelpers.validateHeader(parcel)
                var i4 = 0
                var entries: ArrayList<ItemEntry>? = null
                while (parcel.dataPosition() < end2) {
                    val header2 = parcel.readInt()
                    val fieldId2 = header2.toChar()
                    if (fieldId2 == '\u0001') {
                        i4 = ParcelHelpers.readInt(parcel, header2)
                    } else if (fieldId2 != '\u0002') {
                        ParcelHelpers.skipField(parcel, header2)
                    } else {
                        entries = ParcelHelpers.readTypedList(parcel, header2, ItemEntry.CREATOR)
                    }
                }
                ParcelHelpers.ensureAtEnd(parcel, end2)
                return ItemList(i4, entries)
            }
            26 -> {
                val end3 = ParcelHelpers.validateHeader(parcel)
                var i5 = 0
                var i6 = 0
                var text: String? = null
                while (parcel.dataPosition() < end3) {
                    val header3 = parcel.readInt()
                    val fieldId3 = header3.toChar()
                    // Three known ids: 1 and 3 are ints and 2 is a string. The constructor takes
                    // them as fields 1, 2 and 3 whatever order they arrive in.
                    if (fieldId3 == '\u0001') {
                        i5 = ParcelHelpers.readInt(parcel, header3)
                    } else if (fieldId3 == '\u0002') {
                        text = ParcelHelpers.readString(parcel, header3)
                    } else if (fieldId3 != '\u0003') {
                        ParcelHelpers.skipField(parcel, header3)
                    } else {
                        i6 = ParcelHelpers.readInt(parcel, header3)
                    }
                }
                ParcelHelpers.ensureAtEnd(parcel, end3)
                return ItemEntry(i5, text, i6)
            }
            27 -> {
                // The error is read with Alert's class loader and may be null, and the string
                // follows it.
                return Alert(parcel.readParcelable<BaseError>(Alert::class.java.classLoader), parcel.readString())
            }
            28 -> {
                // TransactionData is read inline with no presence flag, so it is never null here.
                return EcommTransactionParcel(TransactionData.CREATOR.createFromParcel(parcel), parcel.readString())
            }
            else -> {
                // Any kind outside 0 to 28, negative numbers included, ends up here.
                parcel.readInt()
                return EcommEmptyParcel
            }
        }
    }

    /**
     * Returns an array of i null slots whose runtime element type matches the kind. The cast to
     * Array<Any?> is unchecked, so storing an object of another type in it throws
     * ArrayStoreException.
     */
    override fun newArray(i: Int): Array<Any?> {
        val array: Array<out Any?> = when (this.kind) {
            0 -> arrayOfNulls<Offer>(i)
            1 -> arrayOfNulls<Term>(i)
            2 -> arrayOfNulls<Selected>(i)
            3 -> arrayOfNulls<HistoryTotalsItem>(i)
            4 -> arrayOfNulls<TransferMiniAppRequest>(i)
            5 -> arrayOfNulls<CalendarAvailableRange>(i)
            6 -> arrayOfNulls<CalendarDateSelection>(i)
            7 -> arrayOfNulls<CalendarRequest>(i)
            8 -> arrayOfNulls<ActionType>(i)
            9 -> arrayOfNulls<RangeSelected>(i)
            10 -> arrayOfNulls<Position>(i)
            11 -> arrayOfNulls<UrlClicked>(i)
            12 -> arrayOfNulls<ClosedClicked>(i)
            13 -> arrayOfNulls<RetryClicked>(i)
            14 -> arrayOfNulls<ReloadClicked>(i)
            15 -> arrayOfNulls<ItemSelected>(i)
            16 -> arrayOfNulls<LinkOpened>(i)
            17 -> arrayOfNulls<NamedItemSelected>(i)
            18 -> arrayOfNulls<HomeClicked>(i)
            19 -> arrayOfNulls<HelpClicked>(i)
            20 -> arrayOfNulls<DateRangeRequest>(i)
            21 -> arrayOfNulls<ClearRangeResult>(i)
            22 -> arrayOfNulls<DateRangeResult>(i)
            23 -> arrayOfNulls<ResetRangeResult>(i)
            24 -> arrayOfNulls<ItemWrapper>(i)
            25 -> arrayOfNulls<ItemList>(i)
            26 -> arrayOfNulls<ItemEntry>(i)
            27 -> arrayOfNulls<Alert>(i)
            28 -> arrayOfNulls<EcommTransactionParcel>(i)
            else -> arrayOfNulls<EcommEmptyParcel>(i)
        }
        @Suppress("UNCHECKED_CAST")
        return array as Array<Any?>
    }
}
