/*
 * Holds account display, requisite, alert and banner data for passing between Android components
 * as a Parcelable. writeToParcel fixes a field order that the ParcelFactory-based CREATOR must
 * read in. equals, hashCode and toString cover the same eighteen constructor properties and leave
 * out accountId, which only mirrors id.
 */
package app.model16

import app.parcel8.AnalyticsParcel
import android.os.Parcel
import android.os.Parcelable
import app.currency2.Currency
import app.messages.DisabledMessage
import app.parcel16.ParcelFactory
import app.ui.levels.AnalyticsEvent
import java.math.BigDecimal

/**
 * This is a plain class rather than a data class, so copy and componentN are not available, and
 * the hand-written equals and hashCode must both be extended whenever a property is added.
 */
class ServerBankAccount(
    val id: String?,
    val iconUrl: String?,
    val type: String,

    val viewType: AccountType,
    val currency: Currency,
    val totalAmount: BigDecimal?,
    val debtAmount: BigDecimal?,
    val title: String,
    val description: String?,
    val isEnabled: Boolean,
    val isChangeable: Boolean,
    val requisiteType: String?,
    val requisiteValue: String?,
    val requisiteInputMethod: String?,
    val bankName: String?,
    val alert: DisabledMessage?,
    val banner: AnalyticsParcel?,
    val booSheetData: AnalyticsEvent?,
) : Parcelable {
    /** The account's [id] under the name the transfer launch reads it by (TransferLaunchAction), as BankAccount takes it. */
    val accountId: String? get() = id

    override fun describeContents(): Int = 0

    /**
     * Write order mirrors constructor order, so inserting, removing or reordering a line breaks
     * reading unless CREATOR's reader changes in step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(iconUrl)
        writeString(type)
        // Only the ordinal is stored, so reordering AccountType's constants changes which type an
        // existing parcel decodes to.
        writeInt(viewType?.ordinal ?: -1)
        writeParcelable(currency, flags)
        // Amounts travel as BigDecimal strings, which keep their scale: 10.50 writes "10.50", and
        // some values take exponent form such as "1E+3". A null amount writes a null string.
        writeString(totalAmount?.toString())
        writeString(debtAmount?.toString())
        writeString(title)
        writeString(description)
        // Booleans go out as the ints 1 or 0.
        writeInt(if (isEnabled) 1 else 0)
        writeInt(if (isChangeable) 1 else 0)
        writeString(requisiteType)
        writeString(requisiteValue)
        writeString(requisiteInputMethod)
        writeString(bankName)
        // Nested parcelables are written with their class name ahead of their data, and
        // writeParcelable also accepts null for these optional values.
        writeParcelable(alert, flags)
        writeParcelable(banner, flags)
        writeParcelable(booSheetData, flags)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because javaClass is compared, an instance of a subclass never equals a plain
        // ServerBankAccount.
        if (javaClass != other?.javaClass) return false

        other as ServerBankAccount

        if (id != other.id) return false
        if (iconUrl != other.iconUrl) return false
        if (type != other.type) return false
        if (viewType != other.viewType) return false
        if (currency != other.currency) return false
        // BigDecimal equality is scale-sensitive, so totals of 10.5 and 10.50 make two accounts
        // unequal.
        if (totalAmount != other.totalAmount) return false
        if (debtAmount != other.debtAmount) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (isEnabled != other.isEnabled) return false
        if (isChangeable != other.isChangeable) return false
        if (requisiteType != other.requisiteType) return false
        if (requisiteValue != other.requisiteValue) return false
        if (requisiteInputMethod != other.requisiteInputMethod) return false
        if (bankName != other.bankName) return false
        if (alert != other.alert) return false
        if (banner != other.banner) return false
        if (booSheetData != other.booSheetData) return false

        return true
    }

    override fun hashCode(): Int {
        // A null property contributes 0, and each step multiplies the running value by 31 before
        // adding the next hash. It runs over the same fields that equals checks, so equal accounts
        // hash alike.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + viewType.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + (totalAmount?.hashCode() ?: 0)
        result = 31 * result + (debtAmount?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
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
     * The string is built by plain concatenation, so null properties print as "null".
     */
    override fun toString(): String =
        "ServerBankAccount(id=" + id + ", iconUrl=" + iconUrl + ", type=" + type + ", viewType=" + viewType +
            ", currency=" + currency + ", totalAmount=" + totalAmount + ", debtAmount=" + debtAmount +
            ", title=" + title + ", description=" + description + ", isEnabled=" + isEnabled +
            ", isChangeable=" + isChangeable + ", requisiteType=" + requisiteType + ", requisiteValue=" +
            requisiteValue + ", requisiteInputMethod=" + requisiteInputMethod + ", bankName=" + bankName +
            ", alert=" + alert + ", banner=" + banner + ", booSheetData=" + booSheetData + ")"

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ServerBankAccount> = ParcelFactory(15) as Parcelable.Creator<ServerBankAccount>

        @JvmField
        val FACTORY: ResponseParser = ResponseParser(1)
    }
}
