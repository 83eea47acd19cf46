package parcel.items

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** How a suggestion chip group lays out its chips: the default flow, a grid, or one scrolling row. */
@Parcelize
enum class ImageSource : Parcelable {
    DEFAULT,
    GRID,
    SCROLL,
}
