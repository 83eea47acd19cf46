/*
 * Packs the data needed to start a transfer flow into one Parcelable: a category, a validation
 * action, a list of transfer pairs, optional account lists and single accounts, an amount and
 * currency, string maps, exchange rates, UI flags and an optional bottom-sheet payload.
 * writeToParcel flattens every property in a fixed order, with an int presence flag before each
 * nullable nested object or list and a size before each collection. The companion CREATOR rebuilds
 * instances, so its reader must consume values in exactly this order. equals, hashCode and
 * toString are spelled out by hand over all seventeen properties.
 */
package app.model12

import android.os.Parcel
import android.os.Parcelable
import app.account.model.Account2
import app.transfer.validation.BottomSheetData
import java.math.BigDecimal
import java.util.ArrayList

data class LaunchTransferData(
    val category: CategoryShortInfo,
    val validateAction: ValidateAction,
    val vectors: ArrayList<TransferPair>,
    val sourceAccounts: ArrayList<Account2>?,
    val targetAccounts: ArrayList<Account2>?,
    val sourceAccount: Account2?,
    val targetAccount: Account2?,
    val amount: BigDecimal?,
    val currency: app.currency2.Currency?,
    val subscriptionName: String?,
    val analyticsData: Map<String, String>,
    val exchangeRates: ArrayList<ExchangeRate>,
    val showMessageField: Boolean,
    val isAmountFieldEditable: Boolean,
    val bottomSheetData: BottomSheetData?,
    val requisiteInputMethod: Map<String, String>,
    val resultKey: String?
) : Parcelable {

    /**
     * Returns 0, so the parcel is not marked as holding file descriptors or other special
     * contents.
     */
    override fun describeContents() = 0

    /**
     * Compares every property by value in declaration order and stops at the first mismatch.
     * amount uses BigDecimal.equals, which also compares scale, so two instances holding 1.0 and
     * 1.00 are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LaunchTransferData) return false
        if (category != other.category) return false
        if (validateAction != other.validateAction) return false
        if (vectors != other.vectors) return false
        if (sourceAccounts != other.sourceAccounts) return false
        if (targetAccounts != other.targetAccounts) return false
        if (sourceAccount != other.sourceAccount) return false
        if (targetAccount != other.targetAccount) return false
        if (amount != other.amount) return false
        if (currency != other.currency) return false
        if (subscriptionName != other.subscriptionName) return false
        if (analyticsData != other.analyticsData) return false
        if (exchangeRates != other.exchangeRates) return false
        if (showMessageField != other.showMessageField) return false
        if (isAmountFieldEditable != other.isAmountFieldEditable) return false
        if (bottomSheetData != other.bottomSheetData) return false
        if (requisiteInputMethod != other.requisiteInputMethod) return false
        if (resultKey != other.resultKey) return false
        return true
    }

    /**
     * Folds the properties together with the 31-multiplier scheme, using 0 for null, which keeps
     * it consistent with equals. For example, field hashes of 5 and then 7 give 31*5+7 = 162. The
     * two Boolean fields contribute 1231 for true and 1237 for false.
     */
    override fun hashCode(): Int {
        var result = category.hashCode()
        result = 31 * result + validateAction.hashCode()
        result = 31 * result + vectors.hashCode()
        result = 31 * result + (sourceAccounts?.hashCode() ?: 0)
        result = 31 * result + (targetAccounts?.hashCode() ?: 0)
        result = 31 * result + (sourceAccount?.hashCode() ?: 0)
        result = 31 * result + (targetAccount?.hashCode() ?: 0)
        result = 31 * result + (amount?.hashCode() ?: 0)
        result = 31 * result + (currency?.hashCode() ?: 0)
        result = 31 * result + (subscriptionName?.hashCode() ?: 0)
        result = 31 * result + analyticsData.hashCode()
        result = 31 * result + exchangeRates.hashCode()
        result = 31 * result + showMessageField.hashCode()
        result = 31 * result + isAmountFieldEditable.hashCode()
        result = 31 * result + (bottomSheetData?.hashCode() ?: 0)
        result = 31 * result + requisiteInputMethod.hashCode()
        result = 31 * result + (resultKey?.hashCode() ?: 0)
        return result
    }

    /**
     * Nullable properties print as "null" through string concatenation instead of throwing.
     */
    override fun toString() = "LaunchTransferData(category=" + category +
        ", validateAction=" + validateAction +
        ", vectors=" + vectors +
        ", sourceAccounts=" + sourceAccounts +
        ", targetAccounts=" + targetAccounts +
        ", sourceAccount=" + sourceAccount +
        ", targetAccount=" + targetAccount +
        ", amount=" + amount +
        ", currency=" + currency +
        ", subscriptionName=" + subscriptionName +
        ", analyticsData=" + analyticsData +
        ", exchangeRates=" + exchangeRates +
        ", showMessageField=" + showMessageField +
        ", isAmountFieldEditable=" + isAmountFieldEditable +
        ", bottomSheetData=" + bottomSheetData +
        ", requisiteInputMethod=" + requisiteInputMethod +
        ", resultKey=" + resultKey +
        ')'

    /**
     * The write order is the wire format. Adding, removing or reordering a write here without the
     * same change in the reader shifts every later value read back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        category.writeToParcel(dest, flags)
        validateAction.writeToParcel(dest, flags)
        // vectors is never null, so only its size comes before the items, and an empty list writes
        // a single 0.
        dest.writeInt(vectors.size)
        for (vector in vectors) {
            vector.writeToParcel(dest, flags)
        }
        // Nullable lists: presence flag, then size and items
        sourceAccounts.also {
            // For example, a null list writes just 0, while a two-account list writes 1, then 2,
            // then each account's own record.
            if (null == it) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                for (account in it) {
                    account.writeToParcel(dest, flags)
                }
            }
        }
        targetAccounts.also {
            if (null == it) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                for (account in it) {
                    account.writeToParcel(dest, flags)
                }
            }
        }
        // Single nullable objects get a flag but no size: 0 alone for null, or 1 followed by the
        // object's fields.
        sourceAccount.also {
            if (null == it) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        targetAccount.also {
            if (null == it) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        // Parcel's writeSerializable, writeParcelable and writeString accept null themselves, so
        // these three properties need no presence int.
        dest.writeSerializable(amount)
        dest.writeParcelable(currency, flags)
        dest.writeString(subscriptionName)
        // Maps are written as their size followed by alternating key and value strings, in the
        // map's iteration order, and an empty map writes only 0.
        dest.writeInt(analyticsData.size)
        for ((key, value) in analyticsData) {
            dest.writeString(key)
            dest.writeString(value)
        }
        dest.writeInt(exchangeRates.size)
        for (rate in exchangeRates) {
            rate.writeToParcel(dest, flags)
        }
        // Booleans are encoded as ints, 1 for true and 0 for false.
        dest.writeInt(if (showMessageField) 1 else 0)
        dest.writeInt(if (isAmountFieldEditable) 1 else 0)
        bottomSheetData.also {
            if (null == it) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        dest.writeInt(requisiteInputMethod.size)
        for ((key, value) in requisiteInputMethod) {
            dest.writeString(key)
            dest.writeString(value)
        }
        dest.writeString(resultKey)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LaunchTransferData> =
            ModelParcelCreator(0)
    }
}
