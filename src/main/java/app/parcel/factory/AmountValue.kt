package app.parcel.factory

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

/**
 * A single amount, possibly null, parcelled as a Serializable through [ParcelCreator] kind 2.
 */
data class AmountValue(
    val value: BigDecimal?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AmountValue> = ParcelCreator(2) as Parcelable.Creator<AmountValue>
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(value)
    }
}
