package parcel.items

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** How a chip group lays out its chips; DEFAULT unless the group asks for a grid. */
@Parcelize
enum class ChipLayoutPosition : Parcelable {
    DEFAULT,
    GRID,
}
