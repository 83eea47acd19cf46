/*
 * Describes an amount in a source currency converted to a target currency, with optional exchange
 * rates, and flattens it field by field into a Parcel whose order a reader must follow exactly.
 * The defaults are KZT as the source currency, a ValidationValid state and currency index 0.
 */
package account

import android.os.Parcel
import android.os.Parcelable
import app.international.ui.CurrencyUiModel
import app.international.ui.ExchangeRateUiModel
import app.transfer.TransferParcelCreator
import java.math.BigDecimal

data class MultiCurrencyAmountState(
    override val sourceAmount: BigDecimal,
    override val sourceCurrency: CurrencyUiModel = CurrencyUiModel.KZT,
    val totalAmount: BigDecimal,
    override val state: ScreenStyle = ValidationValid,
    val targetAmount: BigDecimal,
    val targetCurrency: CurrencyUiModel,
    val rates: List<ExchangeRateUiModel>?,
    val ratedAmount: BigDecimal,
    val selectedCurrencyIndex: Int = 0,
    val showAmountDescription: Boolean = false
) : FieldType() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(sourceAmount)
        sourceCurrency.writeToParcel(parcel, flags)
        parcel.writeSerializable(totalAmount)
        // writeParcelable also records the state's class, so any ScreenStyle subtype can be
        // restored.
        parcel.writeParcelable(state, flags)
        parcel.writeSerializable(targetAmount)
        targetCurrency.writeToParcel(parcel, flags)
        // The 0/1 flag keeps null and empty apart: null writes only 0, while an empty list writes
        // 1 and then size 0.
        if (rates == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(rates.size)
            rates.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeSerializable(ratedAmount)
        parcel.writeInt(selectedCurrencyIndex)
        parcel.writeInt(if (showAmountDescription) 1 else 0)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = TransferParcelCreator(10) as Parcelable.Creator<MultiCurrencyAmountState>
    }
}
