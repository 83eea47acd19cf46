/*
 * Carries the billing state of a payment: the fee, the amount limits, the bonus flags, the entered
 * amount and the chosen accounts. It is parcelable, so it can travel between Android components.
 * The secondary constructor builds the initial state from optional constraints. writeToParcel and
 * CREATOR must handle the fields in exactly the same order.
 */
package kz.garroro.mobile.modules.payments.process.controller

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import kz.garroro.mobile.modules.payments.common.bankaccount.BankAccount
import kz.garroro.mobile.modules.payments.common.model.PaymentConstraints
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.readStringExt

data class BillingData(
    val bonusAllowed: Boolean,
    val fee: BigDecimal,
    val minAmount: BigDecimal,
    val maxAmount: BigDecimal?,
    val bonusNoCalc: Boolean,
    var amount: BigDecimal,
    var bonusEnabled: Boolean,
    var selectedAccount: BankAccount?,
    var bonusAccount: BankAccount?,
    var amountFraction: Int,
    var isAccountValid: Boolean,
) : KParcelable {

    /**
     * Fills any missing constraint with a default. bonusAllowed and bonusNoCalc become true, fee
     * and minAmount become zero, maxAmount stays null and amountFraction becomes 2. For example,
     * (null, null) gives amount 0 and fraction 2. It always starts with bonus off, no accounts
     * chosen and isAccountValid true.
     */
    constructor(amount: BigDecimal?, constraints: PaymentConstraints?) : this(
        bonusAllowed = constraints?.bonusAllowed ?: true,
        fee = constraints?.fee ?: BigDecimal.ZERO,
        minAmount = constraints?.minAmount ?: BigDecimal.ZERO,
        maxAmount = constraints?.maxAmount,
        bonusNoCalc = constraints?.bonusNoCalc ?: true,
        amount = amount ?: BigDecimal.ZERO,
        bonusEnabled = false,
        selectedAccount = null,
        bonusAccount = null,
        amountFraction = constraints?.amountFraction ?: 2,
        isAccountValid = true
    )

    /**
     * Writes booleans as 1/0 ints and BigDecimals as their toString form, which BigDecimal(String)
     * reads back with the same value and scale. Any new field must go in at the same position here
     * and in createFromParcel, or every later field is misread.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(if (bonusAllowed) 1 else 0)
        writeString(fee.toString())
        writeString(minAmount.toString())
        // A null maxAmount is written as a null string so the reader can restore it as null.
        writeString(maxAmount?.toString())
        writeInt(if (bonusNoCalc) 1 else 0)
        writeString(amount.toString())
        writeInt(if (bonusEnabled) 1 else 0)
        writeParcelable(selectedAccount, flags)
        writeParcelable(bonusAccount, flags)
        writeInt(amountFraction)
        writeInt(if (isAccountValid) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BillingData> = object : Parcelable.Creator<BillingData> {
            // Reads the fields back in the order writeToParcel wrote them. Any int other than 1
            // counts as false.
            override fun createFromParcel(source: Parcel) = with(source) {
                BillingData(
                    bonusAllowed = (readInt() == 1),
                    fee = BigDecimal(readStringExt()),
                    minAmount = BigDecimal(readStringExt()),
                    maxAmount = readString()?.let { BigDecimal(it) },
                    bonusNoCalc = (readInt() == 1),
                    amount = BigDecimal(readStringExt()),
                    bonusEnabled = (readInt() == 1),
                    selectedAccount = readParcelable(BankAccount::class.java.classLoader),
                    bonusAccount = readParcelable(BankAccount::class.java.classLoader),
                    amountFraction = readInt(),
                    isAccountValid = (readInt() == 1)
                )
            }

            override fun newArray(size: Int): Array<BillingData?> {
                return arrayOfNulls(size)
            }
        }
    }

}
