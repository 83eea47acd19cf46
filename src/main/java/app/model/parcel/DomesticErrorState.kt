/*
 * Parcelable state carrying one DomesticError. writeToParcel adds no header and delegates to the
 * error, so reading must start directly with the error's fields.
 */
package app.model.parcel

import android.os.Parcel
import android.os.Parcelable
import app.currency3.DomesticError
import app.messenger.item.ItemCreator

class DomesticErrorState(
    val domesticError: DomesticError
) : ArrestedListener() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        domesticError.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DomesticErrorState> = ItemCreator(13)
    }
}
