/*
 * Wraps a DomesticAccountUiModel as parcelable state whose parcel holds only the model's own
 * fields. DomesticAccountUiState has the same layout under a different base class and creator.
 */
package app.model.parcel

import android.os.Parcel
import android.os.Parcelable
import app.messenger.item.ItemCreator
import payments.model.DomesticAccountUiModel

class DomesticAccountState(
    val domesticAccountUiModel: DomesticAccountUiModel
) : ChatMuteContinuation() {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = domesticAccountUiModel.writeToParcel(dest, flags)

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DomesticAccountState> = ItemCreator(22)
    }
}
