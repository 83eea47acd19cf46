/*
 * Models the account a transfer is paid from as three parcelable variants, each wrapping a
 * BankAccount: an own product, a domestic card whose number, expiry and CVV are entered, and a
 * saved card that needs only a CVV. forAccount picks the variant from the account's view type and
 * copies requisiteValue into the card number or CVV slot. Every variant takes its id, type, view
 * type, currency and changeability from the wrapped account. Each variant reports through
 * isComplete whether its card details are present, and turns itself into a ServerSourceAccount
 * that carries them.
 */
package kz.garroro.mobile.modules.transfers.process.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.modules.transfers.model.AccountViewType
import kz.garroro.mobile.modules.transfers.model.BankAccount
import kz.garroro.mobile.utils.KParcelable

/**
 * @see BankAccount
 */
sealed class SourceAccount : AccountInterface, KParcelable {

    abstract val viewType: AccountViewType

    abstract val currency: Currency

    abstract val isChangeable: Boolean

    /**
     * Every variant keeps this alongside the wrapped account and writes it as the last field of
     * its parcel.
     */
    abstract val requisiteInputMethod: String?

    abstract val isComplete: Boolean

    /**
     * Each variant passes only the card fields it holds, so an own product sends no card details
     * at all.
     */
    abstract fun asServerAccount(): ServerSourceAccount

    abstract fun isSameAccount(sourceAccount: SourceAccount): Boolean

    /**
     * [account] === active account info
     */
    data class OwnProduct(
            val account: BankAccount,
            override val requisiteInputMethod: String? = null
    ) : SourceAccount() {

        /**
         * An own product needs no entered card details, so it is complete as soon as it exists.
         */
        override val isComplete: Boolean
            get() = true

        override val accountId: String?
            get() = account.accountId

        override val accountType: String
            get() = account.accountType

        override val viewType: AccountViewType
            get() = account.viewType

        override val currency: Currency
            get() = account.currency

        override val isChangeable: Boolean
            get() = account.isChangeable

        /**
         * Write order must match CREATOR below: the account first, then requisiteInputMethod;
         * reordering one side without the other corrupts restored instances.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(account, flags)
            dest.writeString(requisiteInputMethod)
        }

        override fun asServerAccount(): ServerSourceAccount {
            return ServerSourceAccount(accountId, accountType, currency)
        }

        override fun isSameAccount(sourceAccount: SourceAccount): Boolean {
            return accountId == sourceAccount.accountId && accountType == sourceAccount.accountType && viewType == account.viewType
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<OwnProduct> = KParcelable.creator { source ->
                val account = source.readParcelable<BankAccount>(BankAccount::class.java.classLoader)
                        ?: throw Exception("Expected ${BankAccount::class.java.simpleName}, got null")
                // A null string written for requisiteInputMethod comes back as null here,
                // restoring the default.
                OwnProduct(account, source.readString())
            }
        }
    }

    /**
     * [account] === active account info
     * [cardNumber] === currently passed account number
     * [cardExpireDate] === currently passed card expire date
     * [cardCVV] === currently passed account CVV
     */
    data class DomesticCard(
            val account: BankAccount,
            val cardNumber: String? = null,
            val cardExpireDate: String? = null,
            val cardCVV: String? = null,
            override val requisiteInputMethod: String? = null
    ) : SourceAccount() {

        /**
         * Only checks that all three fields are non-null, not their lengths; an empty cardNumber
         * still counts as complete here while isCardNumberComplete returns false.
         */
        override val isComplete: Boolean
            get() = cardNumber != null && cardExpireDate != null && cardCVV != null

        override val accountId: String?
            get() = account.accountId

        override val accountType: String
            get() = account.accountType

        override val viewType: AccountViewType
            get() = account.viewType

        override val currency: Currency
            get() = account.currency

        override val isChangeable: Boolean
            get() = account.isChangeable

        /**
         * Five values in fixed order; CREATOR reads the account and then four strings positionally
         * in this same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(account, flags)
            dest.writeString(cardNumber)
            dest.writeString(cardExpireDate)
            dest.writeString(cardCVV)
            dest.writeString(requisiteInputMethod)
        }

        override fun asServerAccount(): ServerSourceAccount {
            return ServerSourceAccount(accountId, accountType, currency, cardNumber, cardExpireDate, cardCVV)
        }

        override fun isSameAccount(sourceAccount: SourceAccount): Boolean {
            // Matches on accountId and accountType only, so the same card with a different typed
            // number, expiry or CVV still counts as the same account.
            return accountId == sourceAccount.accountId && accountType == sourceAccount.accountType
        }

        fun isCardNumberComplete(): Boolean {
            // Requires exactly 16 characters; a 15- or 19-character number returns false.
            return cardNumber != null && cardNumber.length == 16
        }

        fun isCardExpireDateComplete(): Boolean {
            // Requires exactly 4 characters.
            return cardExpireDate != null && cardExpireDate.length == 4
        }

        fun isCardCVVComplete(): Boolean {
            return cardCVV != null && cardCVV.length == 3
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<DomesticCard> = KParcelable.creator { source ->
                val account = source.readParcelable<BankAccount>(BankAccount::class.java.classLoader)
                        ?: throw Exception("Expected ${BankAccount::class.java.simpleName}, got null")
                DomesticCard(account, source.readString(), source.readString(), source.readString(), source.readString())
            }
        }
    }

    /**
     * [account] === active account info
     * [cardCVV] === currently passed account CVV
     */
    data class SavedCard(
            val account: BankAccount,
            val cardCVV: String? = null,
            override val requisiteInputMethod: String? = null
    ) : SourceAccount() {

        /**
         * A saved card needs only its CVV, so non-null is enough, whatever its length.
         */
        override val isComplete: Boolean
            get() = cardCVV != null

        override val accountId: String?
            get() = account.accountId

        override val accountType: String
            get() = account.accountType

        override val viewType: AccountViewType
            get() = account.viewType

        override val currency: Currency
            get() = account.currency

        override val isChangeable: Boolean
            get() = account.isChangeable

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(account, flags)
            dest.writeString(cardCVV)
            dest.writeString(requisiteInputMethod)
        }

        override fun asServerAccount(): ServerSourceAccount {
            // The named argument sets only the CVV; card number and expire date keep
            // ServerSourceAccount's parameter defaults.
            return ServerSourceAccount(accountId, accountType, currency, cardCVV = cardCVV)
        }

        override fun isSameAccount(sourceAccount: SourceAccount): Boolean {
            return accountId == sourceAccount.accountId && accountType == sourceAccount.accountType && viewType == account.viewType
        }

        fun isCardCVVComplete(): Boolean {
            return cardCVV != null && cardCVV.length == 3
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<SavedCard> = KParcelable.creator { source ->
                val account = source.readParcelable<BankAccount>(BankAccount::class.java.classLoader)
                        ?: throw Exception("Expected ${BankAccount::class.java.simpleName}, got null")
                // Reads the CVV then requisiteInputMethod, mirroring writeToParcel's order.
                SavedCard(account, source.readString(), source.readString())
            }
        }
    }

    companion object {

        /**
         * Returns null for any view type not listed, so callers must handle accounts that cannot
         * be a source. Example: a NUMBER_DOMESTIC_CARD account with requisiteValue set becomes a
         * DomesticCard whose cardNumber is that value and whose expiry and CVV are null, so
         * isComplete is false until they are filled. CVV_DOMESTIC_CARD puts requisiteValue into
         * cardCVV instead. SAVED_DOMESTIC_CARD maps to OwnProduct, ignoring requisiteValue.
         */
        fun forAccount(account: BankAccount, requisiteInputMethod: String?): SourceAccount? {
            return when (account.viewType) {
                AccountViewType.DOMESTIC_CARD, AccountViewType.NUMBER_DOMESTIC_CARD -> DomesticCard(account, account.requisiteValue, requisiteInputMethod = requisiteInputMethod)
                AccountViewType.SAVED_DOMESTIC_CARD, AccountViewType.OWN_PRODUCT -> OwnProduct(account, requisiteInputMethod = requisiteInputMethod)
                AccountViewType.CVV_DOMESTIC_CARD -> SavedCard(account, account.requisiteValue, requisiteInputMethod)
                else -> null
            }
        }
    }
}
