package app.parcel15

import android.os.Parcel
import android.os.Parcelable

/**
 * This model contains data to show in snackbar component.
 *
 * @param text final text to show in snackbar.
 * @param caption caption for snackbar text.
 * @param hasIcon detect whether to show icon container in snackbar or not.
 */
data class SnackbarDataUiModel(
    val text: String,
    val caption: String?,
    val hasIcon: Boolean,
)
: Parcelable {

    /**
     * Reading fails if text was written as null; caption may be null.
     */
    constructor(parcel: Parcel) : this(
        requireNotNull(parcel.readString()),
        parcel.readString(),
        parcel.readInt() == 1,
    )

    /**
     * Order text, caption, hasIcon must match the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(caption)
        // Stored as 1 or 0; only 1 reads back as true.
        parcel.writeInt(if (hasIcon) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SnackbarDataUiModel> {
        override fun createFromParcel(parcel: Parcel): SnackbarDataUiModel {
            return SnackbarDataUiModel(parcel)
        }

        override fun newArray(size: Int): Array<SnackbarDataUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
