/*
 * Parcelable state around a DomesticAccountUiModel that leaves writing entirely to the model, so
 * its parcel layout is the model's. CREATOR is an ItemCreator given 25.
 */
package app.model.parcel

import android.os.Parcel
import android.os.Parcelable
import app.messenger.item.ItemCreator
import payments.model.DomesticAccountUiModel

class DomesticAccountUiState(
    val domesticAccountUiModel: DomesticAccountUiModel
) : ClickListener2() {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = domesticAccountUiModel.writeToParcel(dest, flags)

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DomesticAccountUiState> = ItemCreator(25)
    }
}
