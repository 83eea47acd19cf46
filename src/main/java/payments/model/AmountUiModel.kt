/*
 * Carries what a payment form shows for an amount: the value, its currency, whether the field can
 * be edited, optional fee details and an optional validation message. Equality, hashing and the
 * parcel format cover every field, and nullable ones are handled separately in each.
 */
package payments.model

import app.currency3.Currency
import app.parcel7.ParcelCreator
import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class AmountUiModel(
    val amount: BigDecimal,
    val currency: Currency,
    val isAmountFieldEditable: Boolean,
    val feeUiData: FeeUiModel?,
    val validateLabel: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is AmountUiModel) return false

        // BigDecimal equality counts scale, so 1.50 and 1.5 make two models unequal.
        if (amount != other.amount) return false
        if (currency != other.currency) return false
        if (isAmountFieldEditable != other.isAmountFieldEditable) return false
        if (feeUiData != other.feeUiData) return false
        if (validateLabel != other.validateLabel) return false

        return true
    }

    override fun hashCode(): Int {
        var result = amount.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + isAmountFieldEditable.hashCode()
        // A null fee or label adds 0 to the hash, matching equals, which treats two nulls as
        // equal.
        result = 31 * result + (feeUiData?.hashCode() ?: 0)
        result = 31 * result + (validateLabel?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AmountUiModel(amount=$amount, currency=$currency, isAmountFieldEditable=$isAmountFieldEditable, feeUiData=$feeUiData, validateLabel=$validateLabel)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Java serialization keeps the BigDecimal's scale, so 1.50 comes back as 1.50 and not 1.5.
        dest.writeSerializable(this.amount)
        this.currency.writeToParcel(dest, flags)
        dest.writeInt(if (this.isAmountFieldEditable) 1 else 0)
        // The 0/1 marker tells the reader whether fee fields follow; a null fee writes only the
        // marker.
        if (this.feeUiData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.feeUiData.writeToParcel(dest, flags)
        }
        // Parcel.writeString accepts null, so the label needs no presence marker.
        dest.writeString(this.validateLabel)
    }


    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AmountUiModel> =
            ParcelCreator(22) as Parcelable.Creator<AmountUiModel>
    }
}
