/*
 * Holds an optional message and a visibility flag, and parcels them as a string followed by an int
 * of 1 or 0.
 */
package account

import android.os.Parcel
import android.os.Parcelable

data class MessageUiState(
    val message: String?,
    val isVisible: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null message stays null through writeString.
        parcel.writeString(message)
        parcel.writeInt(if (isVisible) 1 else 0)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = TransferParcelCreator(17) as Parcelable.Creator<MessageUiState>
    }
}
