/*
 * Holds one bank account's display and payment data, and builds it two ways: from a Parcel through
 * CREATOR, or from a JSON object through READER. writeToParcel and createFromParcel must handle
 * the fields in exactly the same order, because the parcel stores values by position and not by
 * name. READER fills absent optional JSON fields with defaults, so the only field it requires is
 * the account type.
 */
package kz.garroro.mobile.modules.payments.common.bankaccount

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.view.widgets.alert.Alert

/**
 * isDefault is the only nullable Boolean, so the parcel code uses a three-state encoding for it;
 * the amounts default to zero and the currency to KZT.
 */
data class BankAccount(
        val name: String? = null,
        val type: BankAccountType,
        val code: Int,
        val totalAmount: BigDecimal = BigDecimal.ZERO,
        val availableAmount: BigDecimal = BigDecimal.ZERO,
        val currency: Currency = Currency.KZT,
        val isForPay: Boolean,
        val isDefault: Boolean?,
        val iconUrl: String?,
        val offer: Offer?,
        val alert: Alert?,
        val emitentName: String? = null,
        val isBlocked: Boolean = false
) : KParcelable {

    /**
     * Adding or reordering a field here requires the same change at the same position in
     * createFromParcel, or every later value is read into the wrong field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // Enums are stored by ordinal, so reordering the BankAccountType or Currency constants
        // changes what an existing parcel decodes to.
        dest.writeInt(type.ordinal)
        dest.writeInt(code)
        // The amount travels as its string form, so the exact value and scale survive; for example
        // 1500.50 round-trips as "1500.50".
        dest.writeString(totalAmount.toString())
        dest.writeString(availableAmount.toString())
        dest.writeInt(currency.ordinal)
        // Booleans are written as 1 or 0, and createFromParcel turns anything other than 1 back
        // into false.
        dest.writeInt(if (isForPay) 1 else 0)
        // A missing value is written as -1
        dest.writeInt(
                when (isDefault) {
                    null -> -1
                    true -> 1
                    false -> 0
                }
        )
        dest.writeString(iconUrl)
        // Offer and Alert may be null and are written as nested parcelables.
        dest.writeParcelable(offer, flags)
        dest.writeParcelable(alert, flags)
        dest.writeString(emitentName)
        dest.writeInt(if (isBlocked) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BankAccount> = object : Parcelable.Creator<BankAccount> {
            override fun newArray(size: Int): Array<BankAccount?> = arrayOfNulls(size)

            override fun createFromParcel(source: Parcel): BankAccount {
                val name = source.readString()
                val typeOrdinal = source.readInt()
                // A -1 ordinal is rejected here before indexing values(). A value past the end of
                // the enum throws an index error instead.
                check(typeOrdinal != -1) { "Expected ${BankAccountType::class.java.simpleName}, got null" }
                val type = BankAccountType.values()[typeOrdinal]
                val code = source.readInt()
                // A null string fails with IllegalStateException; a non-numeric string makes the
                // BigDecimal constructor throw NumberFormatException.
                val totalAmount = BigDecimal(source.readString() ?: throw IllegalStateException("Expected String, got null"))
                val availableAmount = BigDecimal(source.readString() ?: throw IllegalStateException("Expected String, got null"))
                val currencyOrdinal = source.readInt()
                check(currencyOrdinal != -1) { "Expected ${Currency::class.java.simpleName}, got null" }
                val currency = Currency.values()[currencyOrdinal]
                val isForPay = source.readInt().also { check(it != -1) { "Expected Int, not null" } } == 1
                // -1 stands for a missing value
                val isDefault = source.readInt().let { if (it == -1) null else it == 1 }
                val iconUrl = source.readString()
                // The class loader lets the Parcel find the concrete Parcelable class when it
                // rebuilds the nested object.
                val offer = source.readParcelable<Offer>(Offer::class.java.classLoader)
                val alert = source.readParcelable<Alert>(Alert::class.java.classLoader)
                val emitentName = source.readString()
                val isBlocked = source.readInt().also { check(it != -1) { "Expected Int, not null" } } == 1
                return BankAccount(name, type, code, totalAmount, availableAmount, currency, isForPay, isDefault,
                        iconUrl, offer, alert, emitentName, isBlocked)
            }
        }

        /**
         * Fails with JSException when paymentAccountType does not match any serverValue. Other
         * missing fields fall back to defaults: code 0, zero amounts, KZT, false flags and null
         * strings. A currency string that fromStringValue does not recognise also becomes KZT.
         */
        val READER: (JSObject) -> BankAccount = BankAccount@{ src: JSObject ->
            return@BankAccount BankAccount(
                    name = src.getStringOpt("name"),
                    type = src.getString("paymentAccountType")
                            .let { BankAccountType.fromStringValue(it) }
                            ?: throw JSException("paymentAccountType", "Cannot find 'paymentAccountType' in BankAccountType enum"),
                    code = src.getIntOpt("code") ?: 0,
                    totalAmount = src.getBigDecimalOpt("totalAmount") ?: BigDecimal.ZERO,
                    availableAmount = src.getBigDecimalOpt("availableAmount") ?: BigDecimal.ZERO,
                    currency = src.getStringOpt("currency")?.let { Currency.fromStringValue(it) } ?: Currency.KZT,
                    isForPay = src.getBooleanOpt("isForPay") ?: false,
                    isDefault = src.getBooleanOpt("isDefault") ?: false,
                    iconUrl = src.getStringOpt("iconUrl"),
                    offer = src.getObjectOpt("offer", Offer.READER),
                    alert = src.getObjectOpt("alert", Alert.READER),
                    emitentName = src.getStringOpt("emitentName"),
                    isBlocked = src.getBooleanOpt("isBlocked") ?: false
            )
        }
    }
}
