/*
 * A parcelable totals row holding a count text, an amount, a bonus and a divider flag.
 */
package app.payments.history

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class HistoryTotalsItemObj(
    val count: String?,
    val amount: BigDecimal?,
    val bonus: BigDecimal?,
    val isDividerVisible: Boolean
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The field order must match createFromParcel. The amounts are written as Serializable, so
     * null values survive, and the flag is written as 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(count)
            writeSerializable(amount)
            writeSerializable(bonus)
            writeInt(if (isDividerVisible) 1 else 0)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<HistoryTotalsItemObj> = object : Parcelable.Creator<HistoryTotalsItemObj> {
            override fun createFromParcel(parcel: Parcel): HistoryTotalsItemObj =
                    HistoryTotalsItemObj(
                            parcel.readString(),
                            parcel.readSerializable() as BigDecimal?,
                            parcel.readSerializable() as BigDecimal?,
                            parcel.readInt() != 0
                    )

            override fun newArray(size: Int): Array<HistoryTotalsItemObj?> = arrayOfNulls(size)
        }
    }
}
