/*
 * Carries one label string through a Parcel: writeToParcel writes only the label, and the CREATOR
 * comes from a ParcelFactory built with kind 28.
 */
package chip.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel4.ParcelFactory

public data class ChipMessageUiModel(
    val label: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
    }

    public companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        public val CREATOR: Parcelable.Creator<ChipMessageUiModel> =
            ParcelFactory(28) as Parcelable.Creator<ChipMessageUiModel>
    }
}
