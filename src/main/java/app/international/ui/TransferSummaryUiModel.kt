/*
 * Carries the outcome of a transfer for display and moves it across a Parcel by hand. Each
 * nullable nested model is preceded by an int marker, 1 when present and 0 when null, while
 * nullable strings rely on the Parcel storing null directly. Required models and the closing
 * analytics map are written without markers. The Parcel constructor reads the same sequence, so
 * both sides must change together.
 */
package app.international.ui

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import app.account3.AccountUiModel
import app.banner6.BannerUiModel
import app.bottomsheet.BottomSheetUiModel

class TransferSummaryUiModel(
    val sourceAccount: AccountUiModel,
    val targetAccount: AccountUiModel,
    val transferId: String,
    val summary: ConfirmActionUiModel?,
    val transfer: TransactionActionUiModel,
    val validateInfo: ValidateInfoUiModel?,
    val bottomSheetModel: BottomSheetUiModel?,
    val primaryText: String?,
    val secondaryText: String?,
    val statusModel: BannerUiModel?,
    val analyticsModel: Map<String, String>,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        AccountUiModel.CREATOR.createFromParcel(parcel),
        AccountUiModel.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        if (1 == parcel.readInt()) parcelableCreator<ConfirmActionUiModel>().createFromParcel(parcel) else null,
        TransactionActionUiModel(parcel),
        if (1 == parcel.readInt()) ValidateInfoUiModel(parcel) else null,
        if (1 == parcel.readInt()) BottomSheetUiModel.CREATOR.createFromParcel(parcel) else null,
        parcel.readString(),
        parcel.readString(),
        if (1 == parcel.readInt()) BannerUiModel.CREATOR.createFromParcel(parcel) else null,
        mutableMapOf<String, String>().apply { repeat(parcel.readInt()) { put(parcel.readString()!!, parcel.readString()!!) } }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            sourceAccount.writeToParcel(parcel, flags)
            targetAccount.writeToParcel(parcel, flags)
            writeString(transferId)
            // The let block ends in writeToParcel, which returns Unit rather than null, so the
            // marker 0 is written only when summary is null.
            summary?.let {
                writeInt(1)
                it.writeToParcel(parcel, flags)
            } ?: writeInt(0)
            transfer.writeToParcel(parcel, flags)
            validateInfo?.let {
                writeInt(1)
                it.writeToParcel(parcel, flags)
            } ?: writeInt(0)
            bottomSheetModel?.let {
                writeInt(1)
                it.writeToParcel(parcel, flags)
            } ?: writeInt(0)
            // writeString accepts null and readString returns it, so these texts need no marker.
            writeString(primaryText)
            writeString(secondaryText)
            statusModel?.let {
                writeInt(1)
                it.writeToParcel(parcel, flags)
            } ?: writeInt(0)
            writeInt(analyticsModel.size)
            analyticsModel.forEach {
                writeString(it.key)
                writeString(it.value)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TransferSummaryUiModel> {
        override fun createFromParcel(parcel: Parcel): TransferSummaryUiModel =
            TransferSummaryUiModel(parcel)

        override fun newArray(size: Int): Array<TransferSummaryUiModel?> = arrayOfNulls(size)
    }
}
