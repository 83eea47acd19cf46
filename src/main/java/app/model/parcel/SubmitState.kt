/*
 * Parcelable submit state with optional source and target accounts, a required submit model and an
 * optional fee, written in that fixed order.
 */
package app.model.parcel

import android.os.Parcel
import android.os.Parcelable
import app.messenger.item.ItemCreator
import payments.model.AccountUiModel2
import payments.model.FeeUiModel
import payments.model.SubmitUiModel

class SubmitState(
    val fromAccount: AccountUiModel2?,
    val toAccount: AccountUiModel2?,
    val submitUiModel: SubmitUiModel,
    val feeUiModel: FeeUiModel?
) : CardValue() {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable part is preceded by an int flag, 0 when absent and 1 when present. For
        // example, a null fromAccount, a set toAccount and a null fee write 0, 1, toAccount,
        // submitUiModel, 0.
        if (fromAccount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            fromAccount.writeToParcel(dest, flags)
        }

        if (toAccount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            toAccount.writeToParcel(dest, flags)
        }

        // No flag here, because submitUiModel is non-null.
        submitUiModel.writeToParcel(dest, flags)

        if (feeUiModel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            feeUiModel.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SubmitState> = ItemCreator(21)
    }
}
