package app.transfer.validation

import android.os.Parcel
import android.os.Parcelable
import app.account.model.Account2
import app.account.model.Action
import app.account.model.Notice
import java.math.BigDecimal

/**
 * The parcel creator of this package's validation models (their part of the merged
 * app.transfer5.ParcelCreator, with the same numbers, which hands them on): 17 ArrestedBanner,
 * 18 BottomSheetData, 19 ConfirmAction, 20 ConversionDetails, 21 TransactionAction, 22 ValidateInfo,
 * 23 Validation. Each reads the fields in the order the class's writeToParcel writes them.
 */
@Suppress("UNCHECKED_CAST")
class ParcelCreator<T>(@JvmField val kind: Int) : Parcelable.Creator<T> {

    override fun createFromParcel(parcel: Parcel): T = when (kind) {
        // title, style, a 0/1 flag before the button, then the analytics map.
        17 -> ArrestedBanner(
            parcel.readString()!!,
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else Notice.CREATOR.createFromParcel(parcel),
            readStringMap(parcel),
        )
        // five strings, a 0/1 flag before the items' size and items, the analytics map, the link.
        18 -> BottomSheetData(
            title = parcel.readString(),
            subtitle = parcel.readString(),
            message = parcel.readString(),
            buttonText = parcel.readString(),
            footer = parcel.readString(),
            items = if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                parcel.readParcelable<Parcelable>(BottomSheetData::class.java.classLoader)!!
            },
            analyticsData = readStringMap(parcel),
            link = parcel.readString(),
        )
        19 -> ConfirmAction(parcel.readString()!!, parcel.readString()!!)
        20 -> ConversionDetails(parcel.readSerializable() as BigDecimal, parcel.readSerializable() as BigDecimal)
        // label, endpoint, then a 0/1 flag before the request parameters' map.
        21 -> TransactionAction(
            parcel.readString()!!,
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else readStringMap(parcel),
        )
        // title, description, then a 0/1 flag before the actions' size and inline actions.
        22 -> ValidateInfo(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<Action>(size).apply { repeat(size) { add(Action.CREATOR.createFromParcel(parcel)) } }
            },
        )
        // Both accounts inline, the id, the flagged confirm action, the transaction action inline,
        // three amounts, the flagged validate info and bottom sheet, then the analytics map.
        23 -> Validation(
            Account2.createFromParcel(parcel),
            Account2.createFromParcel(parcel),
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else ConfirmAction.CREATOR.createFromParcel(parcel),
            TransactionAction.CREATOR.createFromParcel(parcel),
            parcel.readSerializable() as BigDecimal,
            parcel.readSerializable() as BigDecimal,
            parcel.readSerializable() as BigDecimal,
            if (parcel.readInt() == 0) null else ValidateInfo.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else BottomSheetData.CREATOR.createFromParcel(parcel),
            readStringMap(parcel),
        )
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    } as T

    override fun newArray(size: Int): Array<T> = when (kind) {
        17 -> arrayOfNulls<ArrestedBanner>(size)
        18 -> arrayOfNulls<BottomSheetData>(size)
        19 -> arrayOfNulls<ConfirmAction>(size)
        20 -> arrayOfNulls<ConversionDetails>(size)
        21 -> arrayOfNulls<TransactionAction>(size)
        22 -> arrayOfNulls<ValidateInfo>(size)
        else -> arrayOfNulls<Validation>(size)
    } as Array<T>

    // A size-prefixed map whose keys and values are written as strings, in insertion order.
    private fun readStringMap(parcel: Parcel): LinkedHashMap<String, String> {
        val size = parcel.readInt()
        val map = LinkedHashMap<String, String>(size)
        repeat(size) { map[parcel.readString()!!] = parcel.readString()!! }
        return map
    }
}
