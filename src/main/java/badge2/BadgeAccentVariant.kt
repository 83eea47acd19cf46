package badge2

import android.os.Parcel
import android.os.Parcelable
import app.model.notice.PeriodParcelCreator

/**
 * The accent badge's size. DsBadgeAccent picks it by position from its variant attribute, with
 * default 2; the order follows the product badge's BadgeSize (L, M, S).
 * Parcelled by name: branch 13 of PeriodParcelCreator reads it back with valueOf.
 */
enum class BadgeAccentVariant : Parcelable {
    L,
    M,
    S;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<BadgeAccentVariant> = PeriodParcelCreator(13) as Parcelable.Creator<BadgeAccentVariant>
    }
}
