package app.form

import bank.accounts.BankAccount
import android.os.Parcel
import android.os.Parcelable
import app.miniapp.launch.MultiTypeCreator
import java.math.BigDecimal

/**
 * Form billing state; amount, bonus flag, accounts and fast-value flags change while the form is
 * in use.
 */
class BillingData(
    val bonusAllowed: Boolean,
    val fee: BigDecimal,
    val minAmount: BigDecimal,
    val maxAmount: BigDecimal?,
    val bonusNoCalc: Boolean,
    var amount: BigDecimal,
    var bonusEnabled: Boolean,
    var selectedAccount: BankAccount?,
    var bonusAccount: BankAccount?,
    val amountFraction: Int,
    var accountValid: Boolean,
    var hasFastValues: Boolean,
    var fastValuesUsed: Boolean,
    var fastValue: BigDecimal?
) : Parcelable {
    /** The selected account ([selectedAccount]) under the name the newer payment flow reads it by. */
    val account: BankAccount?
        get() = selectedAccount

    /**
     * The amount to pay ([amount]) under the name the newer page screen shows on its pay/confirm/top-up buttons
     * (the older PageFragment shows billing.amount, which is data.amount, on the same buttons).
     */
    val total: BigDecimal
        get() = amount

    /**
     * The amount to pay ([amount]) under the name the payment page's read-only amount cell shows it
     * by (app.alipay.ClickHandler kind 16, formatted in KZT; FieldViewFactory builds that cell only
     * when the billing has an amount).
     */
    val totalAmount: BigDecimal
        get() = amount

    /**
     * [bonusNoCalc] under the name the newer page screen reads: it hides its amount-info block and skips the bonus
     * listener for it, in the same two places where the older PageFragment tests billing.data.bonusNoCalc.
     */
    val isFixed: Boolean
        get() = bonusNoCalc

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Equality compares every field, including the mutable ones, so equal instances stop being
     * equal after any setter runs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BillingData) return false

        if (bonusAllowed != other.bonusAllowed) return false
        // BigDecimal equality counts scale, so amounts 10 and 10.00 make two instances unequal.
        if (fee != other.fee) return false
        if (minAmount != other.minAmount) return false
        if (maxAmount != other.maxAmount) return false
        if (bonusNoCalc != other.bonusNoCalc) return false
        if (amount != other.amount) return false
        if (bonusEnabled != other.bonusEnabled) return false
        if (selectedAccount != other.selectedAccount) return false
        if (bonusAccount != other.bonusAccount) return false
        if (amountFraction != other.amountFraction) return false
        if (accountValid != other.accountValid) return false
        if (hasFastValues != other.hasFastValues) return false
        if (fastValuesUsed != other.fastValuesUsed) return false
        if (fastValue != other.fastValue) return false

        return true
    }

    /**
     * Hashes the mutable fields too, so an instance kept in a hash set or map key must not be
     * changed afterwards.
     */
    override fun hashCode(): Int {
        var result = bonusAllowed.hashCode()
        result = 31 * result + fee.hashCode()
        result = 31 * result + minAmount.hashCode()
        result = 31 * result + (maxAmount?.hashCode() ?: 0)
        result = 31 * result + bonusNoCalc.hashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + bonusEnabled.hashCode()
        result = 31 * result + (selectedAccount?.hashCode() ?: 0)
        result = 31 * result + (bonusAccount?.hashCode() ?: 0)
        result = 31 * result + amountFraction
        result = 31 * result + accountValid.hashCode()
        result = 31 * result + hasFastValues.hashCode()
        result = 31 * result + fastValuesUsed.hashCode()
        result = 31 * result + (fastValue?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BillingData(bonusAllowed=$bonusAllowed, fee=$fee, minAmount=$minAmount, maxAmount=$maxAmount," +
                " bonusNoCalc=$bonusNoCalc, amount=$amount, bonusEnabled=$bonusEnabled, selectedAccount=$selectedAccount," +
                " bonusAccount=$bonusAccount, amountFraction=$amountFraction, isAccountValid=$accountValid, hasFastValues=$hasFastValues," +
                " fastValuesUsed=$fastValuesUsed, fastValue=$fastValue)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans are written as ints, 1 for true and 0 for false.
        if (bonusAllowed) dest.writeInt(1) else dest.writeInt(0)
        // Decimals travel as strings, so the scale survives; 10.00 stays "10.00".
        if (fee == null) dest.writeString(null) else dest.writeString(fee.toString())
        if (minAmount == null) dest.writeString(null) else dest.writeString(minAmount.toString())
        if (maxAmount == null) dest.writeString(null) else dest.writeString(maxAmount.toString())
        if (bonusNoCalc) dest.writeInt(1) else dest.writeInt(0)
        if (amount == null) dest.writeString(null) else dest.writeString(amount.toString())
        if (bonusEnabled) dest.writeInt(1) else dest.writeInt(0)
        // The field order here must match the order CREATOR reads back, or later fields are
        // misread.
        dest.writeParcelable(selectedAccount, flags)
        dest.writeParcelable(bonusAccount, flags)
        dest.writeInt(amountFraction)
        if (accountValid) dest.writeInt(1) else dest.writeInt(0)
        if (hasFastValues) dest.writeInt(1) else dest.writeInt(0)
        if (fastValuesUsed) dest.writeInt(1) else dest.writeInt(0)
        if (fastValue == null) dest.writeString(null) else dest.writeString(fastValue.toString())
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<BillingData> =
            MultiTypeCreator(5) as Parcelable.Creator<BillingData>
    }
}
