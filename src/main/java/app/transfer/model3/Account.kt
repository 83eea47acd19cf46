/*
 * Holds one account's display fields, balance and currency, writes them to an Android Parcel, and
 * exposes a parcel creator plus a JSON parser that builds it through ModelFactory kind 0.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable
import app.currency2.Currency
import app.message3.ParcelCreatorDispatch
import java.math.BigDecimal

data class Account(
    val id: String?,
    val iconUrl: String?,
    val title: String?,
    val type: String,
    val description: String?,
    val totalAmount: BigDecimal?,
    val currency: Currency
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = ParcelCreatorDispatch(24)

        @JvmField
        val ACCOUNT_PARSER = ModelFactory(0)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(iconUrl)
        dest.writeString(title)
        dest.writeString(type)
        dest.writeString(description)
        // The balance goes into the parcel as its decimal string, or null when absent, and the
        // currency is written last as a nested Parcelable.
        dest.writeString(totalAmount?.toString())
        dest.writeParcelable(currency, flags)
    }
}
