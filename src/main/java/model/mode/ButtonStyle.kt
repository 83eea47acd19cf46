package model.mode

import android.os.Parcel
import android.os.Parcelable

/**
 * The design system button's look (DsButton.style). The order is the ds_button_style attribute's
 * values and the index DsUnavailable2 reads: 0 ACCENT (the default), 1 OUTLINE, 2 GHOST,
 * 3 GHOST_ALT, 4 INVERSE, 5 DESTRUCTIVE, 6 TINTED. Parcelled by name.
 */
enum class ButtonStyle : Parcelable {
    ACCENT,
    OUTLINE,
    GHOST,
    GHOST_ALT,
    INVERSE,
    DESTRUCTIVE,
    TINTED;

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
