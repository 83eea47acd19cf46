package cellstate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Left content of the icon cell (DsCellIcon): the main text alone, with a caption, or under a subhead. Parcelled by name.
 */
@Parcelize
enum class CellLeftContent : Parcelable {
    TEXT,
    TEXT_CAPTION,
    SUBHEAD_TEXT
}
