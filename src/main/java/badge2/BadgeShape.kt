package badge2

import android.os.Parcel
import android.os.Parcelable
import app.model.notice.PeriodParcelCreator

/**
 * The product badge's outline. DsBadgeProduct picks it by position from its shape attribute
 * (default 0, the pill that BadgeProductUiModel also defaults to), so the order is fixed.
 * Parcelled by name: branch 15 of PeriodParcelCreator reads it back with valueOf.
 */
enum class BadgeShape : Parcelable {
    PILL,
    RECTANGLE;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<BadgeShape> = PeriodParcelCreator(15) as Parcelable.Creator<BadgeShape>
    }
}
