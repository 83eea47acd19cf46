package app.parcel6

import android.os.Parcel
import android.os.Parcelable

/**
 * The colour scheme of an avatar/cell icon: DsAvatarIcon maps each one to its background and icon
 * tints. Parcelled by name: branch 0 of ParcelCreator reads it back with valueOf.
 */
enum class IconStyle : Parcelable {
    LIGHT_GRAY,
    CELL_BLACK,
    RED,
    CELL_RED,
    BLUE,
    GREEN,
    LIGHT_GREEN,
    YELLOW,
    BLACK,
    CHART_PURPLE,
    CHART_GREEN,
    CHART_YELLOW,
    CHART_PINK,
    CHART_BLUE;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<IconStyle> = ParcelCreator(0) as Parcelable.Creator<IconStyle>
    }
}
