package badge2

import android.os.Parcel
import android.os.Parcelable
import app.model.notice.PeriodParcelCreator

/**
 * The product badge's colour kind. DsBadgeProduct picks it by position from its kind attribute
 * (default 0); the cells name BRAND, BONUS and PRICE.
 * Parcelled by name: branch 17 of PeriodParcelCreator reads it back with valueOf.
 */
enum class BadgeKind : Parcelable {
    BRAND,
    BONUS,
    PRICE;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<BadgeKind> = PeriodParcelCreator(17) as Parcelable.Creator<BadgeKind>
    }
}
