/*
 * Holds the data for one account entry and flattens it into an Android Parcel. writeToParcel
 * writes every field in a fixed order, and puts a 0/1 presence flag before the nullable period,
 * informerData and actions so a reader can tell null from a value. The creator built by
 * ActionCreator(29) has to read the fields back in exactly this order. equals and hashCode both
 * cover all fifteen fields, so two instances are equal only when every field matches.
 */
package app.account.model2

import account3.AccountAction
import android.os.Parcel
import android.os.Parcelable
import app.parcel12.ActionCreator
import java.math.BigDecimal

class AccountInfo(
    val accountId: String?,
    val accountType: String?,
    val accountName: String?,
    val iconUrl: String?,
    val bonusLabelExp: String?,
    val bonusAnimated: Boolean,
    val bonusPercent: BigDecimal?,
    val amount: BigDecimal?,
    val balance: String?,
    val description: String?,
    val period: Int?,
    val monthlyPaymentExp: String?,
    val linkCellData: CardAction?,
    val informerData: InformerData?,
    val actions: ArrayList<AccountAction>?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accountId)
        dest.writeString(accountType)
        dest.writeString(accountName)
        dest.writeString(iconUrl)
        dest.writeString(bonusLabelExp)
        // The flag travels as an int: true becomes 1 and false becomes 0.
        dest.writeInt(if (bonusAnimated) 1 else 0)
        // writeSerializable accepts null, so bonusPercent and amount need no presence flag; the
        // reader must use readSerializable and cast back to BigDecimal.
        dest.writeSerializable(bonusPercent)
        dest.writeSerializable(amount)
        dest.writeString(balance)
        dest.writeString(description)
        // A bare int cannot mark null, so a flag comes first: null writes just 0, while a period
        // of 12 writes 1 and then 12.
        period.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
        dest.writeString(monthlyPaymentExp)
        // writeParcelable records the class name along with the value, so the reader needs a class
        // loader that can find CardAction.
        dest.writeParcelable(linkCellData, flags)
        informerData.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // The informer is written inline, with no class name, so after seeing flag 1 the
                // reader must call the InformerData creator directly.
                it.writeToParcel(dest, flags)
            }
        }
        actions.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // The list goes out as flag, size, then each action inline: two actions write 1, 2
                // and then two payloads, while an empty list writes 1, 0.
                dest.writeInt(it.size)
                for (action in it) {
                    action.writeToParcel(dest, flags)
                }
            }
        }
    }

    override fun toString(): String {
        return "AccountInfo(" +
                "id=" + accountId + ", " +
                "accountType=" + accountType + ", " +
                "name=" + accountName + ", " +
                "iconUrl=" + iconUrl + ", " +
                "bonusLabelExp=" + bonusLabelExp + ", " +
                "bonusAnimated=" + bonusAnimated + ", " +
                "bonusPercent=" + bonusPercent + ", " +
                "amount=" + amount + ", " +
                "balance=" + balance + ", " +
                "description=" + description + ", " +
                "period=" + period + ", " +
                "monthlyPaymentExp=" + monthlyPaymentExp + ", " +
                "linkCellData=" + linkCellData + ", " +
                "informerData=" + informerData + ", " +
                "actions=" + actions + ")"
    }

    override fun hashCode(): Int {
        var result = 0
        // Each step multiplies by 31 and adds the next field's hash; nullable fields use Kotlin's
        // null-safe hashCode, so a null field adds 0.
        result = result * 31 + accountId.hashCode()
        result = result * 31 + accountType.hashCode()
        result = result * 31 + accountName.hashCode()
        result = result * 31 + iconUrl.hashCode()
        result = result * 31 + bonusLabelExp.hashCode()
        result = result * 31 + bonusAnimated.hashCode()
        result = result * 31 + bonusPercent.hashCode()
        result = result * 31 + amount.hashCode()
        result = result * 31 + balance.hashCode()
        result = result * 31 + description.hashCode()
        result = result * 31 + period.hashCode()
        result = result * 31 + monthlyPaymentExp.hashCode()
        result = result * 31 + linkCellData.hashCode()
        result = result * 31 + informerData.hashCode()
        result = result * 31 + actions.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountInfo) return false

        if (accountId != other.accountId) return false
        if (accountType != other.accountType) return false
        if (accountName != other.accountName) return false
        if (iconUrl != other.iconUrl) return false
        if (bonusLabelExp != other.bonusLabelExp) return false
        if (bonusAnimated != other.bonusAnimated) return false
        if (bonusPercent != other.bonusPercent) return false
        // BigDecimal equality depends on scale, so an amount of 1.0 does not equal 1.00 here.
        if (amount != other.amount) return false
        if (balance != other.balance) return false
        if (description != other.description) return false
        if (period != other.period) return false
        if (monthlyPaymentExp != other.monthlyPaymentExp) return false
        if (linkCellData != other.linkCellData) return false
        if (informerData != other.informerData) return false
        if (actions != other.actions) return false

        return true
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountInfo> = ActionCreator(29) as Parcelable.Creator<AccountInfo>
    }
}
