/*
 * Bundles what a phone transfer to an international client shows, with the recipient, currency and
 * exchange rates nested inline in one Parcel layout. writeToParcel and the Parcel constructor walk
 * the same order: bank name, recipient, currency, the message flag as 1 or 0, then the rate count
 * and each rate.
 */
package app.international.ui

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class InternationalPhoneClientUiModel(
    val bankName: String,
    val recipientUiModel: RecipientUiModel,
    val currency: CurrencyUiModel,
    val showMessageField: Boolean,
    val exchangeRates: ArrayList<ExchangeRateUiModel>
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        RecipientUiModel(parcel),
        parcelableCreator<CurrencyUiModel>().createFromParcel(parcel),
        1 == parcel.readInt(),
        ArrayList<ExchangeRateUiModel>().apply {
            // Rates are read through ExchangeRateUiModel's CREATOR, one per counted entry, and a
            // count of 0 leaves the list empty.
            repeat(parcel.readInt()) { add(ExchangeRateUiModel.CREATOR.createFromParcel(parcel)) }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(bankName)
            recipientUiModel.writeToParcel(parcel, flags)
            currency.writeToParcel(parcel, flags)
            writeInt(if (showMessageField) 1 else 0)
            writeInt(exchangeRates.size)
            exchangeRates.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<InternationalPhoneClientUiModel> {
        override fun createFromParcel(parcel: Parcel): InternationalPhoneClientUiModel =
            InternationalPhoneClientUiModel(parcel)

        override fun newArray(size: Int): Array<InternationalPhoneClientUiModel?> = arrayOfNulls(size)
    }
}
