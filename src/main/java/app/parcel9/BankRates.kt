/*
 * Carries a bank's name, optional code, label and details, its currency, an active flag and its
 * exchange rates across a Parcel. Unparceling is done by ParcelableCreators index 1, which must
 * read the fields in the order writeToParcel writes them.
 */
package app.parcel9

import android.os.Parcel
import android.os.Parcelable
import app.currency2.Currency
import app.json.JSObject
import app.transfer6.ResponseMapper

class BankRates(
    val bankName: String,
    val code: String?,
    val label: String?,
    val details: String?,
    val currency: Currency,
    val isActive: Boolean,
    val exchangeRates: ArrayList<ExchangeRate>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(bankName)
        dest.writeString(code)
        dest.writeString(label)
        dest.writeString(details)
        dest.writeParcelable(currency, flags)
        // The flag travels as 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(if (isActive) 1 else 0)
        dest.writeTypedList(exchangeRates)
    }

    companion object {
        /**
         * One creator class serves many types, and index 1 selects this type's layout.
         */
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<BankRates> =
            ParcelableCreators(1) as Parcelable.Creator<BankRates>

        /**
         * Exposed as a plain function type so callers can turn a JSObject into BankRates.
         */
        @JvmField
        val DEFAULT_FORMATTER = ResponseMapper(7) as (JSObject) -> BankRates
    }
}
