/*
 * Holds a button's text and visibility, and flattens both into a Parcel so the pair can be passed
 * through Android state.
 */
package account

import android.os.Parcel
import android.os.Parcelable

data class ButtonUiState(
    val text: String,
    val isVisible: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        // The boolean is stored as an int: 1 when visible, 0 otherwise.
        parcel.writeInt(if (isVisible) 1 else 0)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = TransferParcelCreator(12) as Parcelable.Creator<ButtonUiState>
    }
}
