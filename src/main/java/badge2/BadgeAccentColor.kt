package badge2

import android.os.Parcel
import android.os.Parcelable
import app.model.notice.PeriodParcelCreator

/**
 * The accent badge's colour kind. DsBadgeAccent picks it by position from its colour attribute
 * (default 0); chosen: the names and order of the product badge's kinds the cells name (BRAND, BONUS, PRICE),
 * as BadgeKind stood when this was written (it now also has JsonUtils.Badge's INSTALLMENT, GOLD and SALE).
 * Parcelled by name: branch 11 of PeriodParcelCreator reads it back with valueOf.
 */
enum class BadgeAccentColor : Parcelable {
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
        val CREATOR: Parcelable.Creator<BadgeAccentColor> = PeriodParcelCreator(11) as Parcelable.Creator<BadgeAccentColor>
    }
}
