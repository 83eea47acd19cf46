package badge2

import android.os.Parcel
import android.os.Parcelable
import app.model.notice.PeriodParcelCreator

/**
 * The accent badge's outline. DsBadgeAccent picks it by position from its shape attribute
 * (default 0); the order follows the product badge's BadgeShape (PILL, RECTANGLE).
 * Parcelled by name: branch 12 of PeriodParcelCreator reads it back with valueOf.
 */
enum class BadgeAccentShape : Parcelable {
    PILL,
    RECTANGLE;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<BadgeAccentShape> = PeriodParcelCreator(12) as Parcelable.Creator<BadgeAccentShape>
    }
}
