package app.cell.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Right control of the icon-background cell (DsCellIconBg): none, an icon or a toggle. Parcelled by name.
 */
@Parcelize
enum class CellDividerStyle : Parcelable {
    NONE,
    ICON,
    TOGGLE
}
