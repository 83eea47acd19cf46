/*
 * Carries an optional background color string for a separator. It is parcelled as a single string,
 * has value equality, and hashes to 0 when the color is null.
 */
package app.ui.separator

import android.os.Parcel
import android.os.Parcelable
import app.history5.ParcelCreator

class PartSeparatorUiModel(
    val backgroundColor: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This one string is the whole Parcel layout, so the reader behind CREATOR must read
        // exactly one string.
        parcel.writeString(backgroundColor)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PartSeparatorUiModel) return false

        if (backgroundColor != other.backgroundColor) return false

        return true
    }

    override fun hashCode(): Int {
        return backgroundColor?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "PartSeparatorUiModel(backgroundColor=$backgroundColor)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartSeparatorUiModel> = ParcelCreator<PartSeparatorUiModel>(5)
    }
}
