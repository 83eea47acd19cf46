/*
 * Models the destination of a transfer as a sealed set of variants. Each variant wraps a
 * BankAccount plus the extra requisites that kind of destination needs, such as a card number, a
 * holder name or a phone number. The companion's forAccount picks the variant from the account's
 * view type and, for Garroro Gold, from its requisite type, seeding the requisite from the
 * account's requisiteValue. Each variant reports through isComplete whether its required requisite
 * is present, and builds a ServerTargetAccount for the request. It offers isSameAccount for
 * identity and the stricter isEqual, and parcels itself by hand, so each variant's write order
 * must match its CREATOR's read order.
 */
package kz.garroro.mobile.modules.transfers.process.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.modules.transfers.model.AccountInputType
import kz.garroro.mobile.modules.transfers.model.AccountViewType
import kz.garroro.mobile.modules.transfers.model.BankAccount
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.readParcelableExt

/**
 * Being sealed, every concrete target is one of the nested data classes below, so a when over
 * TargetAccount can be exhaustive without an else branch.
 */
sealed class TargetAccount: AccountInterface, KParcelable {
    /**
     * Every variant derives accountId from this account, and all but DomesticCard also take
     * accountType from it; each variant writes it first to the parcel.
     */
    abstract val account: BankAccount
    /**
     * Passed in by forAccount and kept across parceling; no method in this hierarchy interprets it
     * or sends it in asServerAccount.
     */
    abstract val requisiteInputMethod: String?
    abstract val isComplete: Boolean

    /**
     * OwnInternationalProduct and InternationalCard store their own nullable currency, while the
     * other variants forward account.currency.
     */
    abstract val currency: Currency?
    abstract val isChangeable: Boolean
    /**
     * Most variants forward account.viewType, but OwnProduct always reports OWN_PRODUCT, even when
     * forAccount built it from a saved card or a saved Garroro Gold account.
     */
    abstract val viewType: AccountViewType

    /**
     * Only OwnInternationalProduct and InternationalCard read transferCurrency, where a non-null
     * value overrides the target's own currency; the other variants ignore it.
     */
    abstract fun asServerAccount(transferCurrency: Currency?): ServerTargetAccount
    /**
     * In the variants that use safe calls, a null target makes the ids compare against null; the
     * two Garroro Gold variants instead return false on null through their type check.
     */
    abstract fun isSameAccount(targetAccount: TargetAccount?): Boolean
    /**
     * Each variant adds its own currency or requisite fields here. Two DomesticCard targets for
     * one account, one with a number entered and one still null, are therefore the same account
     * but not equal.
     */
    abstract fun isEqual(targetAccount: TargetAccount?): Boolean


    /**
     * Target for one of the user's own products; it needs no entered requisite, so it is complete
     * from construction.
     */
    data class OwnProduct(
        override val account: BankAccount,
        override val requisiteInputMethod: String? = null
    ): TargetAccount() {
        override val isComplete = true

        override val accountId get() = account.accountId
        override val accountType get() = account.accountType
        override val viewType get() = AccountViewType.OWN_PRODUCT
        override val currency get() = account.currency
        override val isChangeable get() = account.isChangeable

        override fun asServerAccount(transferCurrency: Currency?): ServerTargetAccount =
            ServerTargetAccount(
                productId = account.accountId,
                type = account.accountType,
                currency = currency
            )

        override fun isSameAccount(targetAccount: TargetAccount?) =
            accountId == targetAccount?.accountId &&
                    accountType == targetAccount?.accountType &&
                    viewType == account.viewType

        /**
         * Adds only a currency check, since an own product carries no entered requisite.
         */
        override fun isEqual(targetAccount: TargetAccount?) =
            isSameAccount(targetAccount) && currency == targetAccount?.currency

        //<editor-fold desc="Parcelable">
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            // CREATOR reads back in exactly this order, account then requisiteInputMethod;
            // changing one side alone would assign values to the wrong fields.
            writeParcelable(account, flags)
            writeString(requisiteInputMethod)
        }
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<OwnProduct> {
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    OwnProduct (
                        account = readParcelableExt(),
                        requisiteInputMethod = readString()
                    )
                }
                override fun newArray(size: Int) = arrayOfNulls<OwnProduct>(size)
            }
        }
        //</editor-fold>
    }

    /**
     * Own product with a selectable currency, built by forAccount for saved international cards.
     * The currency defaults to the account's but is a separate constructor field, so a copy can
     * carry a different one.
     */
    data class OwnInternationalProduct(
        override val account: BankAccount,
        override val requisiteInputMethod: String? = null,
        override val currency: Currency? = account.currency
    ): TargetAccount() {
        override val isComplete = true

        override val accountId get() = account.accountId
        override val accountType get() = account.accountType
        override val viewType get() = account.viewType
        override val isChangeable get() = account.isChangeable

        /**
         * A non-null transferCurrency wins; if it is null, the stored currency is sent instead.
         */
        override fun asServerAccount(transferCurrency: Currency?): ServerTargetAccount =
            ServerTargetAccount(
                productId = account.accountId,
                type = account.accountType,
                currency = transferCurrency ?: currency
            )

        override fun isSameAccount(targetAccount: TargetAccount?) =
            accountId == targetAccount?.accountId &&
                accountType == targetAccount?.accountType &&
                viewType == account.viewType

        /**
         * Because currency is a constructor field here, two targets for one product with different
         * chosen currencies count as the same account but are not equal.
         */
        override fun isEqual(targetAccount: TargetAccount?) =
            isSameAccount(targetAccount) && currency == targetAccount?.currency

        //<editor-fold desc="Parcelable">
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeParcelable(account, flags)
            writeString(requisiteInputMethod)
            // A null currency is encoded as -1 and any other as its enum ordinal, so the writer
            // and the reader must share the same Currency constant order.
            writeInt(currency?.ordinal ?: -1)
        }
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<OwnInternationalProduct> {
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    // Fields are read in the order they were written; an ordinal outside
                    // Currency.values() would throw ArrayIndexOutOfBoundsException when decoding
                    // the currency.
                    OwnInternationalProduct (
                        account = readParcelableExt(),
                        requisiteInputMethod = readString(),
                        currency = readInt().let { if (it == -1) null else Currency.values()[it] }
                    )
                }
                override fun newArray(size: Int) = arrayOfNulls<OwnInternationalProduct>(size)
            }
        }
        //</editor-fold>
    }

    /**
     * Domestic card target, built by forAccount for DOMESTIC_CARD and NUMBER_DOMESTIC_CARD with
     * the number seeded from requisiteValue. Unlike the other variants, it stores accountType
     * itself instead of reading it from the account.
     */
    data class DomesticCard(
        override val account: BankAccount,
        override val accountType: String,
        val cardNumber: String? = null,
        override val requisiteInputMethod: String? = null
    ): TargetAccount() {
        /**
         * Fixed at construction: any non-null number, even an empty one, makes this true, while
         * isCardNumberComplete is the separate length test.
         */
        override val isComplete = cardNumber != null

        override val accountId get() = account.accountId
        override val viewType get() = account.viewType
        override val currency get() = account.currency
        override val isChangeable get() = account.isChangeable

        /**
         * The type sent is this class's own accountType field, not account.accountType.
         */
        override fun asServerAccount(transferCurrency: Currency?): ServerTargetAccount =
            ServerTargetAccount(
                productId = account.accountId,
                type = accountType,
                currency = currency,
                cardNumber = cardNumber
            )

        /**
         * Only id and type are compared, so a target of another subclass with the same id and type
         * also counts as the same account.
         */
        override fun isSameAccount(targetAccount: TargetAccount?) =
            account.accountId == targetAccount?.accountId &&
                    accountType == targetAccount?.accountType

        /**
         * The safe cast yields null when the target is another variant, so such a target is equal
         * only if this card number is null as well.
         */
        override fun isEqual(targetAccount: TargetAccount?) =
            isSameAccount(targetAccount) && currency == targetAccount?.currency &&
                    cardNumber == (targetAccount as? DomesticCard)?.cardNumber

        /**
         * Checks only the string length: "1234" or null gives false, and the characters are not
         * checked to be digits.
         */
        val isCardNumberComplete: Boolean
            get() = cardNumber?.length == 16

        //<editor-fold desc="Parcelable">
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeParcelable(account, flags)
            // accountType is non-null, so CREATOR throws IllegalStateException if the parcel
            // yields null in this slot.
            writeString(accountType)
            writeString(cardNumber)
            writeString(requisiteInputMethod)
        }
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<DomesticCard> {
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    DomesticCard (
                        account = readParcelableExt(),
                        accountType = readString() ?: throw IllegalStateException("Expected String, got null"),
                        cardNumber = readString(),
                        requisiteInputMethod = readString()
                    )
                }
                override fun newArray(size: Int) = arrayOfNulls<DomesticCard>(size)
            }
        }
        //</editor-fold>
    }

    /**
     * International card target whose currency is its own field; forAccount seeds it from the
     * account, and a holder name may be entered alongside the number.
     */
    data class InternationalCard(
        override val account: BankAccount,
        val cardNumber: String? = null,
        val cardHolderName: String? = null,
        override val requisiteInputMethod: String? = null,
        override val currency: Currency? = null
    ): TargetAccount() {
        /**
         * Only the card number gates completeness; the holder name is judged separately by
         * isCardHolderNameValid.
         */
        override val isComplete = cardNumber != null

        override val accountId get() = account.accountId
        override val accountType get() = account.accountType
        override val viewType get() = account.viewType
        override val isChangeable get() = account.isChangeable

        /**
         * As in OwnInternationalProduct, a non-null transferCurrency replaces the stored currency.
         */
        override fun asServerAccount(transferCurrency: Currency?): ServerTargetAccount =
            ServerTargetAccount(
                productId = account.accountId,
                type = accountType,
                currency = transferCurrency ?: currency,
                cardNumber = cardNumber,
                cardHolderName = cardHolderName
            )

        override fun isSameAccount(targetAccount: TargetAccount?) =
            account.accountId == targetAccount?.accountId &&
                    accountType == targetAccount?.accountType

        /**
         * For a target of another variant, both casts give null, so it is equal only when this
         * number and holder name are both null.
         */
        override fun isEqual(targetAccount: TargetAccount?) =
            isSameAccount(targetAccount) &&
                    cardHolderName == (targetAccount as? InternationalCard)?.cardHolderName &&
                    cardNumber == (targetAccount as? InternationalCard)?.cardNumber &&
                    currency == targetAccount?.currency

        val isCardNumberComplete: Boolean
            get() = cardNumber?.length == 16

        /**
         * False for both null and an empty string; a name made only of spaces still passes.
         */
        val isCardHolderNameValid: Boolean
            get() = !cardHolderName.isNullOrEmpty()

        //<editor-fold desc="Parcelable">
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            // CREATOR reads account, cardNumber, requisiteInputMethod and then the currency
            // ordinal, matching this write order.
            writeParcelable(account, flags)
            writeString(cardNumber)
            writeString(requisiteInputMethod)
            writeInt(currency?.ordinal ?: -1)
        }
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<InternationalCard> {
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    InternationalCard(
                        account = readParcelableExt(),
                        cardNumber = readString(),
                        requisiteInputMethod = readString(),
                        currency = readInt().let { if (it == -1) null else Currency.values()[it] }
                    )
                }
                override fun newArray(size: Int) = arrayOfNulls<InternationalCard>(size)
            }
        }
        //</editor-fold>
    }

    /**
     * Garroro Gold target addressed by card number, built by forAccount when the requisite type is
     * CARD_NUMBER. recipientAvatarUrl is held for callers and is not sent by asServerAccount.
     */
    data class GarroroGoldByCard(
        override val account: BankAccount,
        val cardNumber: String? = null,
        val cardHolderName: String? = null,
        override val requisiteInputMethod: String? = null,
        val recipientAvatarUrl: String? = null
    ): TargetAccount() {
        /**
         * As in DomesticCard, any non-null number counts here; isCardNumberComplete is the
         * 16-character test.
         */
        override val isComplete = cardNumber != null

        override val accountId get() = account.accountId
        override val accountType get() = account.accountType
        override val viewType get() = account.viewType
        override val currency get() = account.currency
        override val isChangeable get() = account.isChangeable

        /**
         * transferCurrency is ignored; the account's currency is sent along with the number and
         * holder name.
         */
        override fun asServerAccount(transferCurrency: Currency?): ServerTargetAccount =
            ServerTargetAccount(
                productId = account.accountId,
                type = accountType,
                cardNumber = cardNumber,
                cardHolderName = cardHolderName,
                currency = currency
            )

        /**
         * Unlike the other variants, this requires the same subclass. A GarroroGoldByPhone with
         * equal ids never matches a card-based target.
         */
        override fun isSameAccount(targetAccount: TargetAccount?) =
            targetAccount is TargetAccount.GarroroGoldByCard &&
                    account.accountId == targetAccount.account.accountId &&
                    accountType == targetAccount.account.accountType

        /**
         * Once isSameAccount has confirmed the target's subclass, these casts cannot fail. Number
         * and holder name are compared directly, and currency is not compared.
         */
        override fun isEqual(targetAccount: TargetAccount?) =
            isSameAccount(targetAccount) &&
                    cardNumber == (targetAccount as? GarroroGoldByCard)?.cardNumber &&
                    cardHolderName == (targetAccount as? GarroroGoldByCard)?.cardHolderName

        val isCardNumberComplete: Boolean
            get() = cardNumber?.length == 16

        //<editor-fold desc="Parcelable">
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            // The write order account, cardNumber, requisiteInputMethod must match the reads in
            // CREATOR.
            writeParcelable(account, flags)
            writeString(cardNumber)
            writeString(requisiteInputMethod)
        }
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<GarroroGoldByCard> {
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    GarroroGoldByCard (
                        account = readParcelableExt(),
                        cardNumber = readString(),
                        requisiteInputMethod = readString()
                    )
                }
                override fun newArray(size: Int) = arrayOfNulls<GarroroGoldByCard>(size)
            }
        }
        //</editor-fold>
    }

    /**
     * Garroro Gold target addressed by phone number, holding a holder name and a recipient avatar
     * URL alongside it.
     */
    data class GarroroGoldByPhone(
        override val account: BankAccount,
        val phoneNumber: String? = null,
        val cardHolderName: String? = null,
        override val requisiteInputMethod: String? = null,
        val recipientAvatarUrl: String? = null
    ): TargetAccount() {
        /**
         * Any non-null phone number makes this true; the 10-character test is
         * isPhoneNumberComplete.
         */
        override val isComplete = phoneNumber != null

        override val accountId get() = account.accountId
        override val accountType get() = account.accountType
        override val viewType get() = account.viewType
        override val currency get() = account.currency
        override val isChangeable get() = account.isChangeable

        /**
         * The phone number is sent in place of a card number, and transferCurrency is ignored.
         */
        override fun asServerAccount(transferCurrency: Currency?): ServerTargetAccount =
            ServerTargetAccount(
                productId = account.accountId,
                type = accountType,
                phoneNumber = phoneNumber,
                cardHolderName = cardHolderName,
                currency = currency
            )

        /**
         * This mirrors GarroroGoldByCard: only another GarroroGoldByPhone can match.
         */
        override fun isSameAccount(targetAccount: TargetAccount?) =
            targetAccount is TargetAccount.GarroroGoldByPhone &&
                    account.accountId == targetAccount.account.accountId &&
                    accountType == targetAccount.account.accountType

        /**
         * Compares phone number and holder name on top of the same-subclass identity check;
         * currency is not compared.
         */
        override fun isEqual(targetAccount: TargetAccount?) =
            isSameAccount(targetAccount) &&
                    phoneNumber == (targetAccount as? GarroroGoldByPhone)?.phoneNumber &&
                    cardHolderName == (targetAccount as? GarroroGoldByPhone)?.cardHolderName

        /**
         * Length test only: null or a 9-character entry gives false, and so does any entry longer
         * than 10 characters.
         */
        val isPhoneNumberComplete: Boolean
            get() = phoneNumber?.length == 10

        //<editor-fold desc="Parcelable">
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            // All five fields, from account to recipientAvatarUrl, are written, and CREATOR reads
            // them back in the same order.
            writeParcelable(account, flags)
            writeString(phoneNumber)
            writeString(cardHolderName)
            writeString(requisiteInputMethod)
            writeString(recipientAvatarUrl)
        }
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<GarroroGoldByPhone> {
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    GarroroGoldByPhone (
                        account             = readParcelableExt(),
                        phoneNumber         = readString(),
                        cardHolderName      = readString(),
                        requisiteInputMethod= readString(),
                        recipientAvatarUrl  = readString()
                    )
                }
                override fun newArray(size: Int) = arrayOfNulls<GarroroGoldByPhone>(size)
            }
        }
        //</editor-fold>
    }

    companion object {
        /**
         * Chooses the variant from the account's view type; the result is nullable because any
         * view type not listed falls to else and yields null.
         */
        fun forAccount(
            account: BankAccount,
            requisiteInputMethod: String?
        ) = when (account.viewType) {
            // Both card view types share this branch. The account's requisiteValue becomes the
            // card number, so isComplete follows whether that value is null.
            AccountViewType.DOMESTIC_CARD,
            AccountViewType.NUMBER_DOMESTIC_CARD ->
                DomesticCard(
                    account = account,
                    accountType = account.accountType,
                    cardNumber = account.requisiteValue,
                    requisiteInputMethod = requisiteInputMethod
                )

            // The account's currency is copied into the target's own field, which asServerAccount
            // can later override with a transfer currency.
            AccountViewType.INTERNATIONAL_CARD ->
                InternationalCard (
                    account = account,
                    cardNumber = account.requisiteValue,
                    currency = account.currency,
                    requisiteInputMethod = requisiteInputMethod
                )

            // A saved international card becomes an own product whose currency defaults to the
            // account's.
            AccountViewType.SAVED_INTERNATIONAL_CARD ->
                OwnInternationalProduct(
                    account = account,
                    requisiteInputMethod = requisiteInputMethod
                )

            // Garroro Gold targets are split by how the requisite was entered.
            AccountViewType.EXT_GARRORO_GOLD ->
                when (account.requisiteType) {
                    // The account's requisiteValue fills the card number, so isComplete follows
                    // whether that value was set.
                    AccountInputType.CARD_NUMBER -> GarroroGoldByCard(
                        account = account,
                        cardNumber = account.requisiteValue,
                        requisiteInputMethod = requisiteInputMethod
                    )
                    // An unknown requisiteType also yields GarroroGoldByPhone but without a number,
                    // so isComplete is false until a phone is supplied.
                    AccountInputType.PHONE -> GarroroGoldByPhone(
                        account = account,
                        phoneNumber = account.requisiteValue,
                        requisiteInputMethod = requisiteInputMethod
                    )
                    else -> GarroroGoldByPhone(
                        account = account,
                        requisiteInputMethod = requisiteInputMethod
                    )
                }

            // Saved domestic cards, saved Garroro Gold accounts and own products all become
            // OwnProduct, which needs no requisite and is complete at once.
            AccountViewType.SAVED_DOMESTIC_CARD,
            AccountViewType.SAVED_EXT_GARRORO_GOLD,
            AccountViewType.OWN_PRODUCT ->
                OwnProduct (
                    account = account,
                    requisiteInputMethod = requisiteInputMethod
                )

            else -> null
        }
    }
}
