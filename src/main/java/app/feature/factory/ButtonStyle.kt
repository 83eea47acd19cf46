package app.feature.factory

import android.os.Parcel
import android.os.Parcelable

/**
 * The header of a StyledBottomSheetFragment (its setStyle). The fragment picks the header's
 * arrangement by position, so the order stays: 0 title at the start with a close icon, 1 title
 * centred between the start and close icons, 2 close icon only, 3 title centred between the
 * guidelines, 4 logo with a close icon, 5 no header. titleRes is a title resource the header
 * shows by itself; the sheets set their titles through setTitle, so none has one.
 * Parcelled by name (ActionCreator's kind 20 reads it back with valueOf).
 */
enum class ButtonStyle(val titleRes: Int? = null) : Parcelable {
    Primary,
    Secondary,
    Tertiary,
    Centered,
    Logo,
    Empty;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ButtonStyle> = object : Parcelable.Creator<ButtonStyle> {
            override fun createFromParcel(source: Parcel): ButtonStyle = valueOf(source.readString()!!)

            override fun newArray(size: Int): Array<ButtonStyle?> = arrayOfNulls(size)
        }
    }
}

/** The name StyledBottomSheetFragment gives its header style. */
typealias Address = ButtonStyle
