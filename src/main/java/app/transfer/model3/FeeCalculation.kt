/*
 * Holds a fee rule (label, percent, minimum) together with computed amounts, and writes all of
 * them into an Android Parcel. Each BigDecimal is sent as its decimal string, so its scale
 * survives the round trip. equals is not overridden, so two instances are equal only if they are
 * the same object.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

/**
 * The five computed amounts default to zero, so a caller can build an instance from only the
 * label, percent and minimum.
 */
class FeeCalculation(
    val label: String?,
    val percent: BigDecimal,
    val min: BigDecimal,
    val amount: BigDecimal = BigDecimal.ZERO,
    val calcFee: BigDecimal = BigDecimal.ZERO,
    val feeTotal: BigDecimal = BigDecimal.ZERO,
    val totalAmountWithFee: BigDecimal = BigDecimal.ZERO,
    val difference: BigDecimal = BigDecimal.ZERO
 ) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order is fixed as label, percent, min, amount, calcFee, feeTotal,
        // totalAmountWithFee, difference, and the reading side must follow the same order.
        dest.writeString(label)
        if(percent == null) {
            dest.writeString(null)
        } else {
            // BigDecimal.toString keeps the scale, so 1.50 is written as "1.50" and not "1.5"; a
            // value with negative scale can come out in exponent form such as "1E+3".
            val percentString = percent.toString()
            dest.writeString(percentString)
        }
        if(min == null) {
            dest.writeString(null)
        } else {
            val minString = min.toString()
            dest.writeString(minString)
        }
        if(amount == null) {
            dest.writeString(null)
        } else {
            val amountString = amount.toString()
            dest.writeString(amountString)
        }
        if(calcFee == null) {
            dest.writeString(null)
        } else {
            val calcFeeString = calcFee.toString()
            dest.writeString(calcFeeString)
        }
        if(feeTotal == null) {
            dest.writeString(null)
        } else {
            val feeTotalString = feeTotal.toString()
            dest.writeString(feeTotalString)
        }
        if(totalAmountWithFee == null) {
            dest.writeString(null)
        } else {
            val totalAmountWithFeeString = totalAmountWithFee.toString()
            dest.writeString(totalAmountWithFeeString)
        }
        if(difference == null) {
            dest.writeString(null)
        } else {
            val differenceString = difference.toString()
            dest.writeString(differenceString)
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator2(12) as Parcelable.Creator<FeeCalculation>
    }
}
