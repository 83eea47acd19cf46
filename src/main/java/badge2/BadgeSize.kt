package badge2

import android.os.Parcel
import android.os.Parcelable
import app.model.notice.PeriodParcelCreator

/**
 * The product badge's size. DsBadgeProduct picks it by position from its size attribute, with
 * default 2; the order follows the design system's other sizes (model.mode.ButtonSize: L, M, S),
 * which makes the default the small badge most callers ask for.
 * Parcelled by name: branch 16 of PeriodParcelCreator reads it back with valueOf.
 */
enum class BadgeSize : Parcelable {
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
        val CREATOR: Parcelable.Creator<BadgeSize> = PeriodParcelCreator(16) as Parcelable.Creator<BadgeSize>
    }
}
