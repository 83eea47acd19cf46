/*
 * Parcelable state around a DomesticErrors object, written entirely by that object's own
 * writeToParcel with no extra fields before or after it.
 */
package app.model.parcel

import android.os.Parcel
import android.os.Parcelable
import app.currency3.DomesticErrors
import app.messenger.item.ItemCreator

class DomesticErrorsState(
    val domesticErrors: DomesticErrors
) : ChatMuteContinuation() {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = domesticErrors.writeToParcel(dest, flags)

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DomesticErrorsState> = ItemCreator(24)
    }
}
