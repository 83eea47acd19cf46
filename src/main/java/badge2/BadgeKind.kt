package badge2

import android.os.Parcel
import android.os.Parcelable
import app.model.notice.PeriodParcelCreator

/**
 * The product badge's colour kind. DsBadgeProduct picks it by position from its kind attribute
 * (default 0); the cells name BRAND, BONUS and PRICE, JsonUtils.Badge (the lowered product badge, whose six
 * ordinal branches these are) INSTALLMENT, GOLD, PRICE and SALE, AppUtilsCompose's discount tag SALE.
 * JsonUtils.Badge places two of them: SALE is ordinal 5 (its only two-colour entry, which badgeBackground's
 * SALE gradient needs, and the "-N%" label), INSTALLMENT ordinal 1 (the "0 • 0 • N" label of its digits-only
 * text). Chosen: BRAND stays first (the attribute's default), PRICE at 3, the one kind with its own text
 * colour, as BadgeProduct gives PRICE; BONUS and GOLD take 2 and 4.
 * Parcelled by name: branch 17 of PeriodParcelCreator reads it back with valueOf.
 */
enum class BadgeKind : Parcelable {
    BRAND,
    INSTALLMENT,
    BONUS,
    PRICE,
    GOLD,
    SALE;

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
