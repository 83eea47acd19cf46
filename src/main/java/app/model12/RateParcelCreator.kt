package app.model12

import android.os.Parcel
import android.os.Parcelable
import app.account.model.Action
import app.currency2.Currency
import java.math.BigDecimal

/**
 * The parcel creator of this package's error and exchange rate models (their cases of the merged
 * app.parcel9.ParcelableCreators, with the same numbers: 28 ErrorModel, 29 ExchangeRate). Each reads
 * the fields in the order the class's writeToParcel writes them.
 */
class RateParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        28 -> {
            // Written as title, description, then the flagged action list.
            val title = parcel.readString()
            val description = parcel.readString()
            val actions = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<Action>(size).apply { repeat(size) { add(Action.CREATOR.createFromParcel(parcel)) } }
            }
            ErrorModel(title, actions, description)
        }
        29 -> ExchangeRate(
            parcel.readParcelable<Currency>(ExchangeRate::class.java.classLoader)!!,
            parcel.readParcelable<Currency>(ExchangeRate::class.java.classLoader)!!,
            parcel.readSerializable() as BigDecimal,
            if (parcel.readInt() == 0) null else TransferParcelCreator<TransferDetails>(1).createFromParcel(parcel),
        )
        else -> throw IllegalArgumentException("No rate model of kind $kind")
    }

    override fun newArray(size: Int): Array<out Any?> = when (kind) {
        28 -> arrayOfNulls<ErrorModel>(size)
        29 -> arrayOfNulls<ExchangeRate>(size)
        else -> throw IllegalArgumentException("No rate model of kind $kind")
    }
}
