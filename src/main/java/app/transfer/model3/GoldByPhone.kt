/*
 * Models a transfer to a phone number as a BankAccount plus an optional phone number, holder name
 * and avatar URL. Id, type, currency and enabled state come from the account, and validity needs
 * only a non-empty phone number. The short constructor leaves the holder name and avatar null,
 * while parcelling keeps all five fields in one fixed order.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable
import app.currency2.Currency
import app.model16.BankAccount

data class GoldByPhone(
    override val account: BankAccount,
    val phoneNumber: String? = null,
    val cardHolderName: String? = null,
    override val requisiteInputMethod: String? = null,
    val recipientAvatarUrl: String? = null
) : PhoneTransferModel() {
    /**
     * Evaluated once: null or an empty string gives false, and anything else gives true.
     */
    val hasPhoneNumberValue = phoneNumber?.isNotEmpty() == true

    override val accountId: String?
        get() = account.accountId

    override val accountNumber: String
        get() = account.accountType

    /**
     * Ignores resultCurrency and sends the account currency together with the phone number and
     * holder name.
     */
    override fun toPaymentDetails(resultCurrency: Currency?): ServerTargetAccount {
        return ServerTargetAccount(
            productId = accountId,
            type = accountNumber,
            currency = currency,
            phoneNumber = phoneNumber,
            cardHolderName = cardHolderName
        )
    }

    override val currency: Currency
        get() = account.currency

    override val isAccountEnabled: Boolean
        get() = account.isChangeable

    override val isValid: Boolean
        get() = hasPhoneNumberValue

    constructor(
        account: BankAccount,
        phoneNumber: String? = null,
        requisiteInputMethod: String? = null
    ) : this(account, phoneNumber, null, requisiteInputMethod, null)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Writes five values in the same order the Parcel constructor reads them, so every
            // field survives a round trip.
            writeParcelable(account, flags)
            writeString(phoneNumber)
            writeString(cardHolderName)
            writeString(requisiteInputMethod)
            writeString(recipientAvatarUrl)
        }
    }

    /**
     * Since isSameAccount demands a GoldByPhone, the casts below cannot be null. The same account
     * with a different holder name still gives false.
     */
    override fun isSameRequisite(other: TargetAccount?): Boolean {
        return isSameAccount(other) &&
                phoneNumber == (other as? GoldByPhone)?.phoneNumber &&
                cardHolderName == (other as? GoldByPhone)?.cardHolderName
    }

    override fun isSameAccount(other: TargetAccount?): Boolean {
        return other is GoldByPhone &&
                accountId == other.accountId
                && accountNumber == other.accountNumber
    }

    // A complete phone number has 10 digits
    fun hasFullPhoneNumber(): Boolean {
        // Needs exactly 10 characters, so a number with a leading plus sign and country code
        // returns false, and so does null.
        return phoneNumber?.length == 10
    }

    /**
     * A null account throws NullPointerException here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(BankAccount::class.java.classLoader)!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    override fun toString(): String {
        return "GarroroGoldByPhone(account=$account, phoneNumber=$phoneNumber, cardHolderName=$cardHolderName, requisiteInputMethod=$requisiteInputMethod, recipientAvatarUrl=$recipientAvatarUrl)"
    }

    companion object CREATOR : Parcelable.Creator<GoldByPhone> {
        override fun createFromParcel(parcel: Parcel): GoldByPhone {
            return GoldByPhone(parcel)
        }

        override fun newArray(size: Int): Array<GoldByPhone?> {
            return arrayOfNulls(size)
        }
    }
}
