/*
 * Holds one account or card that the transfer screens can pick, built from a ServerBankAccount or
 * restored from a Parcel. The secondary constructor copies the server fields and parses the
 * requisite type string into AccountInputType. writeToParcel and CREATOR must handle the same
 * fields in the same order. Nullable enums, booleans and amounts are flattened to ints or strings,
 * with sentinels so that null survives the round trip.
 */
package kz.garroro.mobile.modules.transfers.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.modules.transfers.process.model.AccountInterface
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.readEnumExt
import kz.garroro.mobile.utils.readEnumOpt
import kz.garroro.mobile.utils.readStringExt

data class BankAccount(
    override val accountId: String?,
    override val accountType: String,
    val iconUrl: String?,
    val viewType: AccountViewType,
    val currency: Currency = Currency.KZT,
    val totalAmount: BigDecimal?,
    val debtAmount: BigDecimal?,
    val title: String,
    val description: String?,
    val isAvailable: Boolean?,
    val isChangeable: Boolean,
    val requisiteType: AccountInputType?,
    val requisiteValue: String?,
    val requisiteInputMethod: String?
) : KParcelable, AccountInterface {
    /**
     * The isAvailable flag comes from the caller rather than the server object and defaults to
     * true; an unrecognised requisite type string becomes null.
     */
    constructor(account: ServerBankAccount, isAvailable: Boolean? = true): this(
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
        isChangeable = account.isChangeable,
        requisiteType = AccountInputType.fromStringValue(account.requisiteType),
        requisiteValue = account.requisiteValue,
        requisiteInputMethod = account.requisiteInputMethod
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accountId)
        dest.writeString(accountType)
        dest.writeString(iconUrl)
        // Enums travel as ordinals, so writer and reader must share the same constant order; -1
        // stands for an absent value.
        viewType?.let {
            dest.writeInt(viewType.ordinal)
        } ?: run { dest.writeInt(-1) }
        currency?.let {
            dest.writeInt(currency.ordinal)
        } ?: run { dest.writeInt(-1) }

        // Amounts are written as their decimal string so BigDecimal keeps its exact scale, e.g.
        // 10.50 is read back as 10.50; null is written as a null string.
        totalAmount?.let {
            dest.writeString(it.toString())
        } ?: run { dest.writeString(null) }

        debtAmount?.let {
            dest.writeString(it.toString())
        } ?: run { dest.writeString(null) }
        dest.writeString(title)
        dest.writeString(description)

        // Three-state encoding: true is 1, false is 0, null is -1.
        isAvailable?.let {
            if (it) dest.writeInt(1) else dest.writeInt(0)
        } ?: run { dest.writeInt(-1) }

        // This flag is non-null, so only 0 or 1 is written here.
        if (isChangeable) dest.writeInt(1) else dest.writeInt(0)

        requisiteType?.let {
            dest.writeInt(it.ordinal)
        } ?: run { dest.writeInt(-1) }
        dest.writeString(requisiteValue)
        dest.writeString(requisiteInputMethod)
    }

    companion object {
        /**
         * Reads fields in exactly the order writeToParcel wrote them; any shift would assign
         * values to the wrong properties.
         */
        @JvmField val CREATOR = KParcelable.creator<BankAccount> { source ->
            val accountId: String? = source.readString()
            val accountType = source.readStringExt()
            val iconUrl = source.readString()
            val viewType: AccountViewType = source.readEnumExt<AccountViewType>()
            val currency: Currency = source.readEnumExt<Currency>()
            val totalStringAmount = source.readString()
            // A null string gives a null amount rather than a parse failure.
            val totalAmount: BigDecimal? = totalStringAmount?.let { BigDecimal(it) }
            val debtStringAmount = source.readString()
            val debtAmount: BigDecimal? = debtStringAmount?.let { BigDecimal(it) }
            val title = source.readStringExt()
            val description = source.readString()
            val isAvailableValue = source.readInt()
            // -1 marks a missing value
            val isAvailable: Boolean? = if (isAvailableValue == -1) null else isAvailableValue == 1
            val isChangeableValue = source.readInt()
            // Rejects the -1 sentinel because isChangeable cannot be null; any value other than 1
            // reads as false.
            if (isChangeableValue == -1) {
                throw IllegalStateException("Expected Int, not null")
            }
            val isChangeable: Boolean = isChangeableValue == 1
            val requisiteType = source.readEnumOpt<AccountInputType>()
            val requisiteValue: String? = source.readString()
            val requisiteInputMethod: String? = source.readString()

            BankAccount(
                accountId = accountId,
                accountType = accountType,
                iconUrl = iconUrl,
                viewType = viewType,
                currency = currency,
                totalAmount = totalAmount,
                debtAmount = debtAmount,
                title = title,
                description = description,
                isAvailable = isAvailable,
                isChangeable = isChangeable,
                requisiteType = requisiteType,
                requisiteValue = requisiteValue,
                requisiteInputMethod = requisiteInputMethod
            )
        }
    }
}
