/*
 * Models a transfer to a card as a BankAccount plus an optional card number and holder name. Id,
 * type, currency and enabled state are read from the account, and validity needs only a non-empty
 * card number. Parcelling writes the account, the card number and the input method, and the Parcel
 * constructor reads them back in that order.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable
import app.currency2.Currency
import app.model16.BankAccount

data class GoldByCard(
    override val account: BankAccount,
    val cardNumber: String? = null,
    val cardHolderName: String? = null,
    override val requisiteInputMethod: String? = null,
    val recipientAvatarUrl: String? = null
) : CardTransferModel() {
    /**
     * Computed once at construction: null or an empty string gives false, and any other string
     * gives true, with no length check.
     */
    val hasCardNumberValue = cardNumber?.isNotEmpty() == true

    override val accountId: String?
        get() = account.accountId

    override val accountNumber: String
        get() = account.accountType

    /**
     * resultCurrency is not consulted, so the currency sent is always the account's.
     */
    override fun toPaymentDetails(resultCurrency: Currency?): ServerTargetAccount {
        return ServerTargetAccount(
            productId = accountId,
            type = accountNumber,
            currency = currency,
            cardNumber = cardNumber,
            cardHolderName = cardHolderName
        )
    }

    override val currency: Currency
        get() = account.currency

    override val isAccountEnabled: Boolean
        get() = account.isChangeable

    override val isValid: Boolean
        get() = hasCardNumberValue

    constructor(
        account: BankAccount,
        cardNumber: String? = null,
        requisiteInputMethod: String? = null
    ) : this(account, cardNumber, null, requisiteInputMethod, null)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // This order must match the reads in the Parcel constructor, because a mismatch would
            // shift every later field.
            writeParcelable(account, flags)
            writeString(cardNumber)
            writeString(requisiteInputMethod)
        }
    }

    /**
     * isSameAccount runs first and already requires a GoldByCard, so the safe casts below never
     * give null. For example, equal accounts with numbers "1111" and null compare false.
     */
    override fun isSameRequisite(other: TargetAccount?): Boolean {
        return isSameAccount(other) &&
                cardNumber == (other as? GoldByCard)?.cardNumber &&
                cardHolderName == (other as? GoldByCard)?.cardHolderName
    }

    override fun isSameAccount(other: TargetAccount?): Boolean {
        return  other is GoldByCard &&
                accountId == other.accountId
                && accountNumber == other.accountNumber
    }

    // A complete card number has 16 digits
    fun hasFullCardNumber(): Boolean {
        // Counts characters, so four groups of four digits separated by spaces (19 characters)
        // fail, and null also gives false.
        return cardNumber?.length == 16
    }

    /**
     * A missing account throws, as in the other account parcel readers. The three reads
     * go through the short constructor, which nulls the holder name and avatar.
     */
    constructor(parcel: Parcel) : this (
        parcel.readParcelable<BankAccount>(BankAccount::class.java.classLoader)
            ?: throw Exception("Expected ${BankAccount::class.java.simpleName}, got null"),
        parcel.readString(),
        parcel.readString()
    )

    override fun toString(): String {
        return "GarroroGoldByCard(account=$account, cardNumber=$cardNumber, cardHolderName=$cardHolderName, requisiteInputMethod=$requisiteInputMethod, recipientAvatarUrl=$recipientAvatarUrl)"
    }

    companion object CREATOR : Parcelable.Creator<GoldByCard> {
        override fun createFromParcel(parcel: Parcel): GoldByCard {
            return GoldByCard(parcel)
        }

        override fun newArray(size: Int): Array<GoldByCard?> {
            return arrayOfNulls(size)
        }
    }
}
