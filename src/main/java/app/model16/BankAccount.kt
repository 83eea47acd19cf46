/*
 * Holds one bank account as the transfer screens use it, built from a ServerBankAccount plus a
 * caller-supplied availability flag, and implements TransferAccount so the transfer flow can take
 * it directly. Equality and hashing cover every constructor field. writeToParcel flattens those
 * same fields into a Parcel in a fixed order, and the CREATOR must read them back in that order.
 * Enum fields travel as ordinals and amounts as text, so the parcel form depends on enum constant
 * order and on BigDecimal text round-tripping.
 */
package app.model16

import android.os.Parcel
import android.os.Parcelable
import app.parcel8.AnalyticsParcel
import app.currency2.Currency
import app.messages.DisabledMessage
import app.parcel16.ParcelFactory
import kz.garroro.mobile.modules.transfers.model.AccountInputType
import kz.garroro.mobile.modules.transfers.process.model.AccountInterface as TransferAccount
import app.ui.levels.AnalyticsEvent
import java.math.BigDecimal

class BankAccount(
    override val accountId: String?,
    override val accountType: String,
    val iconUrl: String?,
    val viewType: AccountType,
    val currency: Currency,
    val totalAmount: BigDecimal?,
    val debtAmount: BigDecimal?,
    val title: String,
    val description: String?,
    val isAvailable: Boolean?,
    val isEnabled: Boolean,
    val isChangeable: Boolean,
    val requisiteType: AccountInputType?,
    val requisiteValue: String?,
    val requisiteInputMethod: String?,
    val bankName: String?,
    val alert: DisabledMessage?,
    val banner: AnalyticsParcel?,
    val booSheetData: AnalyticsEvent?,
) : Parcelable, TransferAccount {

    /**
     * Copies each server field one to one except two. isAvailable comes from the caller, not from
     * the server. requisiteType is converted from the server's string to an AccountInputType, and
     * an unmatched value does not throw.
     */
    constructor(
        account: ServerBankAccount,
        isAvailable: Boolean?,
    ) : this(
        accountId = account.id,
        accountType = account.type,
        iconUrl = account.iconUrl,
        viewType = account.viewType,
        currency = account.currency,
        totalAmount = account.totalAmount,
        debtAmount = account.debtAmount,
        title = account.title,
        description = account.description,
        isAvailable = isAvailable,
        isEnabled = account.isEnabled,
        isChangeable = account.isChangeable,
        // First AccountInputType whose server value matches the account's requisite type, or null
        requisiteType = AccountInputType.values().firstOrNull { it.serverValue == account.requisiteType },
        requisiteValue = account.requisiteValue,
        requisiteInputMethod = account.requisiteInputMethod,
        bankName = account.bankName,
        alert = account.alert,
        banner = account.banner,
        booSheetData = account.booSheetData,
    )

    /**
     * Shorthand that marks the account available; callers that need false or null use the
     * two-argument form.
     */
    constructor(account: ServerBankAccount) : this(account, true)

    /**
     * Reports no special contents flags for this object.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares all nineteen constructor values field by field; bottomSheetData only reads
     * booSheetData, so it is not compared separately. Amounts use BigDecimal.equals, which also
     * compares scale, so a totalAmount of 100.0 does not equal one of 100.00 although they are
     * numerically the same.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BankAccount) return false

        if (accountId != other.accountId) return false
        if (accountType != other.accountType) return false
        if (iconUrl != other.iconUrl) return false
        // viewType and requisiteType are enum constants (writeToParcel stores both by ordinal), so
        // identity comparison gives the same answer as value equality here.
        if (viewType !== other.viewType) return false
        if (currency != other.currency) return false
        if (totalAmount != other.totalAmount) return false
        if (debtAmount != other.debtAmount) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (isAvailable != other.isAvailable) return false
        if (isEnabled != other.isEnabled) return false
        if (isChangeable != other.isChangeable) return false
        if (requisiteType !== other.requisiteType) return false
        if (requisiteValue != other.requisiteValue) return false
        if (requisiteInputMethod != other.requisiteInputMethod) return false
        if (bankName != other.bankName) return false
        if (alert != other.alert) return false
        if (banner != other.banner) return false
        if (booSheetData != other.booSheetData) return false

        return true
    }

    /**
     * Folds the same fields in the same order as equals with the usual 31 multiplier, and a null
     * field adds 0, so objects equal under equals hash alike. BigDecimal's hash is scale-sensitive
     * too, which keeps it in line with the equals rule above.
     */
    override fun hashCode(): Int {
        var result = accountId?.hashCode() ?: 0
        result = 31 * result + accountType.hashCode()
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + viewType.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + (totalAmount?.hashCode() ?: 0)
        result = 31 * result + (debtAmount?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (isAvailable?.hashCode() ?: 0)
        result = 31 * result + isEnabled.hashCode()
        result = 31 * result + isChangeable.hashCode()
        result = 31 * result + (requisiteType?.hashCode() ?: 0)
        result = 31 * result + (requisiteValue?.hashCode() ?: 0)
        result = 31 * result + (requisiteInputMethod?.hashCode() ?: 0)
        result = 31 * result + (bankName?.hashCode() ?: 0)
        result = 31 * result + (alert?.hashCode() ?: 0)
        result = 31 * result + (banner?.hashCode() ?: 0)
        result = 31 * result + (booSheetData?.hashCode() ?: 0)
        return result
    }

    /**
     * [booSheetData] under the name the account pickers read it by (LambdaDispatcher 2, a disabled
     * account's bottom sheet); the server's key is "booSheetData", which account5.Account also reads
     * into its bottomSheetData.
     */
    val bottomSheetData: AnalyticsEvent?
        get() = booSheetData

    override fun toString(): String {
        return "BankAccount(" +
                "accountId=$accountId, " +
                "accountType=$accountType, " +
                "iconUrl=$iconUrl, " +
                "viewType=$viewType, " +
                "currency=$currency, " +
                "totalAmount=$totalAmount, " +
                "debtAmount=$debtAmount, " +
                "title=$title, " +
                "description=$description, " +
                "isAvailable=$isAvailable, " +
                "isEnabled=$isEnabled, " +
                "isChangeable=$isChangeable, " +
                "requisiteType=$requisiteType, " +
                "requisiteValue=$requisiteValue, " +
                "requisiteInputMethod=$requisiteInputMethod, " +
                "bankName=$bankName, " +
                "alert=$alert, " +
                "banner=$banner, " +
                "booSheetData=$booSheetData" +
                ")"
    }

    /**
     * Writes fields in declaration order; the CREATOR must read them back in exactly this order
     * and with the same encodings, or every later field is read from the wrong slot.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accountId)
        dest.writeString(accountType)
        dest.writeString(iconUrl)
        // Stored as the ordinal, so reordering or inserting AccountType constants changes what an
        // existing parcel decodes to.
        dest.writeInt(viewType.ordinal)
        dest.writeParcelable(currency, flags)
        // Each amount goes as its BigDecimal text and a null amount as a null string; for example
        // 1500.50 is written as "1500.50", which keeps its scale when parsed back.
        dest.writeString(totalAmount?.toString())
        dest.writeString(debtAmount?.toString())
        dest.writeString(title)
        dest.writeString(description)
        // Tri-state encoding so null survives the round trip: null is -1, true is 1, false is 0.
        when (isAvailable) {
            null -> dest.writeInt(-1)
            true -> dest.writeInt(1)
            false -> dest.writeInt(0)
        }
        // These flags are non-null, so 1 or 0 is enough.
        dest.writeInt(if (isEnabled) 1 else 0)
        dest.writeInt(if (isChangeable) 1 else 0)
        // A null requisiteType is written as -1; otherwise its ordinal, so AccountInputType constant
        // order must stay fixed.
        dest.writeInt(requisiteType?.ordinal ?: -1)
        dest.writeString(requisiteValue)
        dest.writeString(requisiteInputMethod)
        dest.writeString(bankName)
        // writeParcelable accepts null, so an absent alert, banner or booSheetData still takes its
        // place in the sequence and later reads stay aligned.
        dest.writeParcelable(alert, flags)
        dest.writeParcelable(banner, flags)
        dest.writeParcelable(booSheetData, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BankAccount> = ParcelFactory(8) as Parcelable.Creator<BankAccount>

    }

}
