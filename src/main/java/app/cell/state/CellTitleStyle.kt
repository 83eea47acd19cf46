package app.cell.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Left content of the icon-background cell (DsCellIconBg): which title lines it shows. Parcelled by name.
 */
@Parcelize
enum class CellTitleStyle : Parcelable {
    TEXT,
    TEXT_CAPTION,
    SUBHEAD_TEXT,
    TEXT_WARNING_TEXT
}
