/*
 * Rebuilds parcelled objects by branching on creatorId. Each branch reads its type's fields in one
 * fixed order and casts the result to T without a check, so a creator's id must match the type it
 * is declared for. Booleans arrive as ints, where any nonzero value is true, and nested
 * parcelables are read in place through their own CREATOR. Branch 0 hands off to ListItemCreator
 * with id 0, and any id not listed, negatives included, lands on MonthFilter. newArray follows the
 * same id table, and readStringMap serves the types that carry string maps.
 */
package app.messenger.item

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.modules.payments.main.model.PaymentStatus
import app.currency3.DomesticError
import app.currency3.DomesticErrors
import app.datepicker.DatePickerUiModel
import app.history2.HistoryItem
import app.model.notice.HalfYearFilter
import app.model.notice.MonthFilter
import app.model.parcel.AmountState
import app.model.parcel.CancelledState
import app.model.parcel.CompletedState
import app.model.parcel.DataLoad
import app.model.parcel.DetailedResult
import app.model.parcel.DomesticAccountState
import app.model.parcel.DomesticAccountUiState
import app.model.parcel.DomesticErrorState
import app.model.parcel.DomesticErrorsState
import app.model.parcel.DomesticErrorsUiState
import app.model.parcel.ErrorState
import app.model.parcel.IdleState
import app.model.parcel.NoneDomesticState
import app.entrance2.NoneState
import app.model.parcel.ProgressState
import app.model.parcel.SubmitState
import app.model.parcel.SuccessState
import app.partbutton.ButtonStyle
import app.partbutton.PartButtonInfo
import bill.BillLine
import bill.QrBillInfo
import app.qrbill.QrBillOption
import app.transfer.TransactionData
import app.transfer.model.TransferTransactionData
import app.transfer4.TransferAnalyticsData
import app.ui.model2.PaymentSelectListItem
import app.ui.model2.SearchUiData
import payments.model.AccountUiModel2
import payments.model.AmountUiModel
import payments.model.DomesticAccountUiModel
import payments.model.FeeUiModel
import payments.model.SubmitUiModel
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap

/**
 * Parcelable creator shared by several types; [creatorId] selects the type.
 */
class ItemCreator<T>(
    val creatorId: Int,
) : Parcelable.Creator<T> {
    override fun createFromParcel(parcel: Parcel): T = when (creatorId) {
        0 -> ListItemCreator<T>(0).createFromParcel(parcel)
        // Fourteen values in writer order: five strings, a boolean, four strings, two string maps,
        // a string and a final boolean; swapping any two reads shifts every later field.
        1 -> TransferAnalyticsData(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            readStringMap(parcel),
            readStringMap(parcel),
            parcel.readString(),
            parcel.readInt() != 0
        ) as T
        // The status travels as its enum name, so a null name throws at the non-null assertion and
        // an unknown name makes valueOf throw; the Date and both BigDecimal values are cast as
        // non-null, so a null there fails the cast.
        2 -> HistoryItem(
            parcel.readString(),
            parcel.readString(),
            PaymentStatus.valueOf(parcel.readString()!!),
            parcel.readSerializable() as Date,
            parcel.readSerializable() as BigDecimal,
            parcel.readString(),
            parcel.readSerializable() as BigDecimal,
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            readStringMap(parcel),
            parcel.readString()
        ) as T
        // Three strings, three booleans, a plain int and a closing string, in that order.
        3 -> PaymentSelectListItem(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readString()
        ) as T
        4 -> {
            // The flag is written before the string
            val flag = parcel.readInt() != 0
            // Kotlin evaluates arguments left to right, so reading inline would take the string
            // first and misalign both values; hoisting the flag keeps the writer's order.
            SearchUiData(parcel.readString(), flag) as T
        }
        // The amount may be null, and the bill lines arrive as a count followed by that many
        // lines.
        5 -> QrBillInfo(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readSerializable() as BigDecimal?,
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().let { size ->
                ArrayList<BillLine>(size).apply {
                    // Each line is consumed through BillLine.CREATOR; a count of 0 yields an empty
                    // list, and a negative count makes the ArrayList constructor throw.
                    repeat(size) { add(BillLine.CREATOR.createFromParcel(parcel)) }
                }
            },
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        ) as T
        6 -> BillLine(parcel.readString(), parcel.readString()) as T
        7 -> QrBillOption(parcel.readInt() != 0) as T
        // An int marker precedes the optional style: 0 means null and nothing more is read, any
        // other value means a ButtonStyle follows.
        8 -> PartButtonInfo(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else ButtonStyle.CREATOR.createFromParcel(parcel)
        ) as T
        9 -> ButtonStyle(parcel.readString(), parcel.readString(), parcel.readString()) as T
        // Only the leading string is required; each of the three dates may be null.
        10 -> DatePickerUiModel(
            parcel.readString(),
            parcel.readSerializable() as Date?,
            parcel.readSerializable() as Date?,
            parcel.readSerializable() as Date?
        ) as T
        11 -> AmountState(AmountUiModel.CREATOR.createFromParcel(parcel)) as T
        12 -> {
            // A fieldless state still consumes one int so the read position moves past it, then
            // returns the shared object; the other object branches below repeat this.
            parcel.readInt()
            ProgressState as T
        }
        13 -> DomesticErrorState(DomesticError.CREATOR.createFromParcel(parcel)) as T
        14 -> {
            parcel.readInt()
            IdleState as T
        }
        // Same 0-means-null marker as branch 8, placed before the optional transaction data.
        15 -> DetailedResult(
            if (parcel.readInt() == 0) null else TransferTransactionData.CREATOR.createFromParcel(parcel)
        ) as T
        16 -> DataLoad(TransactionData.CREATOR.createFromParcel(parcel)) as T
        17 -> {
            parcel.readInt()
            ErrorState as T
        }
        18 -> {
            parcel.readInt()
            SuccessState as T
        }
        19 -> {
            parcel.readInt()
            CancelledState as T
        }
        20 -> {
            parcel.readInt()
            CompletedState as T
        }
        // Two optional accounts, a required SubmitUiModel, then an optional fee; the fee test is
        // written as nonzero-means-present, but like the account tests it treats 0 as absent.
        21 -> SubmitState(
            if (parcel.readInt() == 0) null else AccountUiModel2.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else AccountUiModel2.CREATOR.createFromParcel(parcel),
            SubmitUiModel.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() != 0) FeeUiModel.CREATOR.createFromParcel(parcel) else null
        ) as T
        22 -> DomesticAccountState(DomesticAccountUiModel.CREATOR.createFromParcel(parcel)) as T
        23 -> {
            parcel.readInt()
            // Unlike the other fieldless states, this one is reached through its INSTANCE field.
            NoneState.INSTANCE as T
        }
        24 -> DomesticErrorsState(DomesticErrors.CREATOR.createFromParcel(parcel)) as T
        25 -> DomesticAccountUiState(DomesticAccountUiModel.CREATOR.createFromParcel(parcel)) as T
        26 -> {
            parcel.readInt()
            NoneDomesticState as T
        }
        27 -> DomesticErrorsUiState(DomesticError.CREATOR.createFromParcel(parcel)) as T
        28 -> {
            parcel.readInt()
            HalfYearFilter as T
        }
        else -> {
            // Reached for every id not matched above, after consuming one int.
            parcel.readInt()
            MonthFilter as T
        }
    }

    /**
     * The array's runtime element type is the matched class and the cast to Array<T?> is
     * unchecked; for example, creatorId 6 with size 3 gives three null BillLine slots.
     */
    override fun newArray(size: Int): Array<T?> = when (creatorId) {
        0 -> ListItemCreator<T>(0).newArray(size)
        1 -> arrayOfNulls<TransferAnalyticsData>(size) as Array<T?>
        2 -> arrayOfNulls<HistoryItem>(size) as Array<T?>
        3 -> arrayOfNulls<PaymentSelectListItem>(size) as Array<T?>
        4 -> arrayOfNulls<SearchUiData>(size) as Array<T?>
        5 -> arrayOfNulls<QrBillInfo>(size) as Array<T?>
        6 -> arrayOfNulls<BillLine>(size) as Array<T?>
        7 -> arrayOfNulls<QrBillOption>(size) as Array<T?>
        8 -> arrayOfNulls<PartButtonInfo>(size) as Array<T?>
        9 -> arrayOfNulls<ButtonStyle>(size) as Array<T?>
        10 -> arrayOfNulls<DatePickerUiModel>(size) as Array<T?>
        11 -> arrayOfNulls<AmountState>(size) as Array<T?>
        12 -> arrayOfNulls<ProgressState>(size) as Array<T?>
        13 -> arrayOfNulls<DomesticErrorState>(size) as Array<T?>
        14 -> arrayOfNulls<IdleState>(size) as Array<T?>
        15 -> arrayOfNulls<DetailedResult>(size) as Array<T?>
        16 -> arrayOfNulls<DataLoad>(size) as Array<T?>
        17 -> arrayOfNulls<ErrorState>(size) as Array<T?>
        18 -> arrayOfNulls<SuccessState>(size) as Array<T?>
        19 -> arrayOfNulls<CancelledState>(size) as Array<T?>
        20 -> arrayOfNulls<CompletedState>(size) as Array<T?>
        21 -> arrayOfNulls<SubmitState>(size) as Array<T?>
        22 -> arrayOfNulls<DomesticAccountState>(size) as Array<T?>
        23 -> arrayOfNulls<NoneState>(size) as Array<T?>
        24 -> arrayOfNulls<DomesticErrorsState>(size) as Array<T?>
        25 -> arrayOfNulls<DomesticAccountUiState>(size) as Array<T?>
        26 -> arrayOfNulls<NoneDomesticState>(size) as Array<T?>
        27 -> arrayOfNulls<DomesticErrorsUiState>(size) as Array<T?>
        28 -> arrayOfNulls<HalfYearFilter>(size) as Array<T?>
        else -> arrayOfNulls<MonthFilter>(size) as Array<T?>
    }

    // Reads a size followed by that many key/value string pairs
    private fun readStringMap(parcel: Parcel): LinkedHashMap<String, String> {
        // The count fixes how many pairs follow; a negative count makes the LinkedHashMap
        // constructor throw.
        val size = parcel.readInt()
        val map = LinkedHashMap<String, String>(size)
        // A repeated key replaces the earlier value but keeps its first position, so size 2 with
        // pairs (a,1) and (a,2) yields one entry a=2.
        repeat(size) { map.put(parcel.readString(), parcel.readString()) }
        return map
    }
}
