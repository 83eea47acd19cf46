package cellstate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Right content of the icon cell (DsCellIcon): none, a text, or a text with a caption. Parcelled by name.
 */
@Parcelize
enum class CellRightContent : Parcelable {
    NONE,
    TEXT,
    TEXT_CAPTION
}
