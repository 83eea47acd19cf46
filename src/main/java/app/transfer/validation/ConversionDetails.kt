/*
 * Holds a rate and a target amount and parcels both as serialized BigDecimal values, which keeps
 * each value's scale, so 1.50 reads back as 1.50 rather than 1.5.
 */
package app.transfer.validation

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class ConversionDetails(
    val rate: BigDecimal,
    val targetAmount: BigDecimal
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(rate)
        parcel.writeSerializable(targetAmount)
    }

    companion object {
        // index picks this type in the shared creator
        @JvmField
        val CREATOR = ParcelCreator<ConversionDetails>(20)
    }
}
