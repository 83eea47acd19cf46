/*
 * Holds a calculated fee for display: an optional orientation, string resource and fee record,
 * plus five BigDecimal amounts. Equality and hashing cover all eight fields. The parcel form
 * writes each optional field behind a 0/1 presence marker, then serializes the five amounts in
 * declaration order.
 */
package payments.model

import app.category.Fee
import app.parcel7.ParcelCreator
import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class FeeUiModel(
    val feeOrientation: ActionType?,
    val resString: Int?,
    val fee: Fee?,
    val amount: BigDecimal,
    val calcFee: BigDecimal,
    val feeTotal: BigDecimal,
    val totalAmountWithFee: BigDecimal,
    val difference: BigDecimal
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is FeeUiModel) return false

        if (feeOrientation != other.feeOrientation) return false
        if (resString != other.resString) return false
        if (fee != other.fee) return false
        // BigDecimal comparison includes scale, so amounts 10.0 and 10.00 make two models unequal.
        if (amount != other.amount) return false
        if (calcFee != other.calcFee) return false
        if (feeTotal != other.feeTotal) return false
        if (totalAmountWithFee != other.totalAmountWithFee) return false
        if (difference != other.difference) return false

        return true
    }

    override fun hashCode(): Int {
        // Null optional fields add 0; the rest are folded in with factor 31 in the same order
        // equals compares them.
        var result = feeOrientation?.hashCode() ?: 0
        result = 31 * result + (resString?.hashCode() ?: 0)
        result = 31 * result + (fee?.hashCode() ?: 0)
        result = 31 * result + amount.hashCode()
        result = 31 * result + calcFee.hashCode()
        result = 31 * result + feeTotal.hashCode()
        result = 31 * result + totalAmountWithFee.hashCode()
        result = 31 * result + difference.hashCode()
        return result
    }

    override fun toString(): String {
        return "FeeUiModel(feeOrientation=$feeOrientation, resString=$resString, fee=$fee, amount=$amount, calcFee=$calcFee, feeTotal=$feeTotal, totalAmountWithFee=$totalAmountWithFee, difference=$difference)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (this.feeOrientation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The orientation is stored by its name, so reordering ActionType constants doesn't
            // change what is written.
            dest.writeString(this.feeOrientation.name)
        }
        if (this.resString == null) {
            dest.writeInt(0)
        } else {
            // The marker comes before the int so a null resource and a real id stay distinct; a
            // present id writes two ints, 1 and the id.
            dest.writeInt(1); dest.writeInt(this.resString)
        }
        if (this.fee == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A present fee record writes its own fields after the marker; a null one writes just
            // 0.
            this.fee.writeToParcel(dest, flags)
        }
        // Each amount goes through Java serialization, which keeps its scale, and the five must be
        // read back in this same order.
        dest.writeSerializable(this.amount)
        dest.writeSerializable(this.calcFee)
        dest.writeSerializable(this.feeTotal)
        dest.writeSerializable(this.totalAmountWithFee)
        dest.writeSerializable(this.difference)
    }


    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FeeUiModel> =
            ParcelCreator(25) as Parcelable.Creator<FeeUiModel>
    }
}
