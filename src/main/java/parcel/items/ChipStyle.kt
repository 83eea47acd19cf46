package parcel.items

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** How a chip is drawn: plain, selected, or greyed out and not tappable. */
@Parcelize
enum class ChipStyle : Parcelable {
    DEFAULT,
    ACTIVE,
    DISABLED,
}
