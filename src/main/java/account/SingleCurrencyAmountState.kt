/*
 * Holds an amount in a single currency together with its total and validation state, and parcels
 * the four values in declaration order.
 */
package account

import android.os.Parcel
import android.os.Parcelable
import app.international.ui.CurrencyUiModel
import app.transfer.TransferParcelCreator
import java.math.BigDecimal

data class SingleCurrencyAmountState(
    override val sourceAmount: BigDecimal,
    override val sourceCurrency: CurrencyUiModel,
    val totalAmount: BigDecimal,
    override val state: ScreenStyle,
) : FieldType() {

    /**
     * Starts a fresh entry: the total is zero and the state is ValidationValid, with amount 0 and
     * KZT unless given, so SingleCurrencyAmountState() yields 0 KZT with total 0.
     */
    constructor(
        sourceAmount: BigDecimal = BigDecimal.ZERO,
        sourceCurrency: CurrencyUiModel = CurrencyUiModel.KZT
    ) : this(
        sourceAmount = sourceAmount,
        sourceCurrency = sourceCurrency,
        totalAmount = BigDecimal.ZERO,
        state = ValidationValid
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(sourceAmount)
        sourceCurrency.writeToParcel(parcel, flags)
        parcel.writeSerializable(totalAmount)
        parcel.writeParcelable(state, flags)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = TransferParcelCreator(11) as Parcelable.Creator<SingleCurrencyAmountState>
    }
}
