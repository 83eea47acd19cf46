/*
 * Serves as a single Parcelable.Creator for thirty types, with arity choosing which one. Values 0
 * to 24 restore an enum constant from its stored name. Values 25 to 28 rebuild CalmeVanUiModel,
 * ReceiptDetail, Receipt and Recipient field by field. Any other value, including a negative one,
 * rebuilds a ReceiptStatus. newArray uses the same numbering, so the array type always matches
 * what createFromParcel returns.
 */
package app.cell.state

import android.os.Parcel
import android.os.Parcelable
import app.receipt2.Receipt
import app.receipt2.ReceiptDetail
import app.receipt2.ReceiptStatus
import app.receipt2.Recipient
import calmevan.model.CalmeVanUiModel
import java.math.BigDecimal
import java.util.ArrayList

/**
 * arity is fixed for the life of each instance, so its two methods always agree on the type.
 */
class EnumParcelCreator(val arity: Int) : Parcelable.Creator<Any?> {
    override fun createFromParcel(parcel: Parcel): Any? = when (arity) {
        // valueOf throws IllegalArgumentException when the stored name matches no constant of the
        // enum.
        0 -> CellCheckMode.valueOf(parcel.readString())
        1 -> CellIconSize.valueOf(parcel.readString())
        2 -> CellAccessoryType.valueOf(parcel.readString())
        3 -> CellRole.valueOf(parcel.readString())
        4 -> BadgeTone.valueOf(parcel.readString())
        5 -> BadgeSize.valueOf(parcel.readString())
        6 -> BadgeShape.valueOf(parcel.readString())
        7 -> CellTitleStyle.valueOf(parcel.readString())
        8 -> CellSubtitleStyle.valueOf(parcel.readString())
        9 -> CellDividerStyle.valueOf(parcel.readString())
        10 -> CellPadding.valueOf(parcel.readString())
        11 -> CellCornerStyle.valueOf(parcel.readString())
        12 -> CellSpacing.valueOf(parcel.readString())
        13 -> CellHighlight.valueOf(parcel.readString())
        14 -> CellAnimation.valueOf(parcel.readString())
        15 -> CellIconMode.valueOf(parcel.readString())
        16 -> CellLeadingType.valueOf(parcel.readString())
        17 -> CellTextStyle.valueOf(parcel.readString())
        18 -> CellSize.valueOf(parcel.readString())
        19 -> CellTrailingType.valueOf(parcel.readString())
        20 -> app.cell.state.CellAccessory.valueOf(parcel.readString())
        21 -> app.cell.state.CellMode.valueOf(parcel.readString())
        22 -> app.cell.state.CellColor.valueOf(parcel.readString())
        23 -> app.cell.state.CellTextAlign.valueOf(parcel.readString())
        24 -> app.cell.state.CellBorder.valueOf(parcel.readString())
        // Reads four strings in constructor order. The writer must emit them in that same order.
        25 -> CalmeVanUiModel(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        // The boolean was stored as an int; any nonzero value reads as true.
        26 -> ReceiptDetail(parcel.readString(), parcel.readString(), parcel.readInt() != 0)
        // A Receipt reads two strings, then a Recipient and a ReceiptStatus parsed inline from the
        // same parcel position, then the details list.
        27 -> Receipt(
            parcel.readString(),
            parcel.readString(),
            Recipient.CREATOR.createFromParcel(parcel) as Recipient,
            ReceiptStatus.CREATOR.createFromParcel(parcel) as ReceiptStatus,
            parcel.readInt().let { count ->
                // Details are written as a count followed by the bare items
                val details = ArrayList<ReceiptDetail>(count)
                // Each item is read straight through ReceiptDetail.CREATOR, with no per-item
                // marker. For example, a count of 2 consumes two string-string-int groups, and a
                // count of 0 gives an empty list.
                repeat(count) { details.add(ReceiptDetail.CREATOR.createFromParcel(parcel) as ReceiptDetail) }
                details
            },
        )

        // Reads three strings in constructor order.
        28 -> Recipient(parcel.readString(), parcel.readString(), parcel.readString())
        else -> ReceiptStatus(
            parcel.readString(),
            parcel.readSerializable() as BigDecimal,
            parcel.readParcelable(ReceiptStatus::class.java.classLoader),
            parcel.readSerializable() as BigDecimal?,
            parcel.readParcelable(ReceiptStatus::class.java.classLoader),
        )
    }

    /**
     * Returns a typed array of nulls of the given size, using the same arity mapping as
     * createFromParcel.
     */
    override fun newArray(size: Int): Array<out Any?> = when (arity) {
        0 -> arrayOfNulls<CellCheckMode>(size)
        1 -> arrayOfNulls<CellIconSize>(size)
        2 -> arrayOfNulls<CellAccessoryType>(size)
        3 -> arrayOfNulls<CellRole>(size)
        4 -> arrayOfNulls<BadgeTone>(size)
        5 -> arrayOfNulls<BadgeSize>(size)
        6 -> arrayOfNulls<BadgeShape>(size)
        7 -> arrayOfNulls<CellTitleStyle>(size)
        8 -> arrayOfNulls<CellSubtitleStyle>(size)
        9 -> arrayOfNulls<CellDividerStyle>(size)
        10 -> arrayOfNulls<CellPadding>(size)
        11 -> arrayOfNulls<CellCornerStyle>(size)
        12 -> arrayOfNulls<CellSpacing>(size)
        13 -> arrayOfNulls<CellHighlight>(size)
        14 -> arrayOfNulls<CellAnimation>(size)
        15 -> arrayOfNulls<CellIconMode>(size)
        16 -> arrayOfNulls<CellLeadingType>(size)
        17 -> arrayOfNulls<CellTextStyle>(size)
        18 -> arrayOfNulls<CellSize>(size)
        19 -> arrayOfNulls<CellTrailingType>(size)
        20 -> arrayOfNulls<app.cell.state.CellAccessory>(size)
        21 -> arrayOfNulls<app.cell.state.CellMode>(size)
        22 -> arrayOfNulls<app.cell.state.CellColor>(size)
        23 -> arrayOfNulls<app.cell.state.CellTextAlign>(size)
        24 -> arrayOfNulls<app.cell.state.CellBorder>(size)
        25 -> arrayOfNulls<CalmeVanUiModel>(size)
        26 -> arrayOfNulls<ReceiptDetail>(size)
        27 -> arrayOfNulls<Receipt>(size)
        28 -> arrayOfNulls<Recipient>(size)
        else -> arrayOfNulls<ReceiptStatus>(size)
    }
}
