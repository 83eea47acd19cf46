package app.parcel6

import android.os.Parcel
import android.os.Parcelable

/**
 * The background is stored by enum name, so renaming a BgType constant breaks reading parcels
 * written earlier.
 */
data class StyleAttributes(val bg: BgType, val bgTint: Int, val iconTint: Int, val strokeColor: Int) : Parcelable {

    /** How DsAvatarIcon draws the background: filled with bgTint, or only outlined with strokeColor. */
    enum class BgType { SOLID, STROKE }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StyleAttributes> = ParcelCreator(1) as Parcelable.Creator<StyleAttributes>
    }

    /**
     * Defaults to SOLID with no stroke color.
     */
    constructor(bgTint: Int, iconTint: Int) : this(BgType.SOLID, bgTint, iconTint, 0)

    override fun describeContents(): Int = 0

    /**
     * Write order must match the reads in ParcelCreator type 1.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bg.name)
        dest.writeInt(bgTint)
        dest.writeInt(iconTint)
        dest.writeInt(strokeColor)
    }
}
