/*
 * Bundles a fee display model with the total fee and writes both into one Parcel, the model first
 * and then the amount.
 */
package account

import android.os.Parcel
import android.os.Parcelable
import app.international.ui.FeeUiModel
import app.transfer.TransferParcelCreator
import java.math.BigDecimal

data class FeeUiState(
    val feeUiModel: FeeUiModel,
    val totalFee: BigDecimal
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        feeUiModel.writeToParcel(parcel, flags)
        // The BigDecimal goes in as a Serializable, so a reader must use readSerializable at this
        // position.
        parcel.writeSerializable(totalFee)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = TransferParcelCreator(13) as Parcelable.Creator<FeeUiState>
    }
}
