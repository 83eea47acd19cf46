/*
 * Pairs a payment source model with a banner and writes each model's own fields straight into the
 * Parcel, source first, with no type markers between them.
 */
package account

import android.os.Parcel
import android.os.Parcelable
import app.banner6.BannerUiModel
import app.payment.ui2.SourceUiModel
import app.transfer.TransferParcelCreator

data class SourceUiState(
    val sourceUiModel: SourceUiModel,
    val banner: BannerUiModel
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        sourceUiModel.writeToParcel(parcel, flags)
        banner.writeToParcel(parcel, flags)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = TransferParcelCreator(18) as Parcelable.Creator<SourceUiState>
    }
}
