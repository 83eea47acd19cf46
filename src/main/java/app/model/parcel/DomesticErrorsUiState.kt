/*
 * Holds a single DomesticError and parcels it through the error's writeToParcel, giving the same
 * layout as DomesticErrorState under another base class.
 */
package app.model.parcel

import android.os.Parcel
import android.os.Parcelable
import app.currency3.DomesticError
import app.messenger.item.ItemCreator

class DomesticErrorsUiState(
    val domesticError: DomesticError
) : ClickListener2() {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = domesticError.writeToParcel(dest, flags)

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DomesticErrorsUiState> = ItemCreator(27)
    }
}
