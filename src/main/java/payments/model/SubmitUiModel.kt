/*
 * Holds the submit screen's amounts, currency and validation label. It writes them to a Parcel in
 * a fixed order that CREATOR must read back in the same sequence.
 */
package payments.model

import android.os.Parcel
import android.os.Parcelable
import app.currency3.Currency
import app.parcel7.ParcelCreator
import java.math.BigDecimal

data class SubmitUiModel(
    val totalAmountWithFee: BigDecimal?,
    val amount: BigDecimal?,
    val currency: Currency,
    val validateLabel: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeSerializable accepts null, so neither optional BigDecimal amount needs a presence
        // flag.
        parcel.writeSerializable(totalAmountWithFee)
        parcel.writeSerializable(amount)
        // Currency is written inline without a class name, so the reader must already know its
        // type.
        currency.writeToParcel(parcel, flags)
        parcel.writeString(validateLabel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<SubmitUiModel> = ParcelCreator(26) as Parcelable.Creator<SubmitUiModel>
    }
}
