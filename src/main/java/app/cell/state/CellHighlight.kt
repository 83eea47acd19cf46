package app.cell.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Right control of the image cell: none, an icon or a toggle. Parcelled by name.
 */
@Parcelize
enum class CellHighlight : Parcelable {
    NONE,
    ICON,
    TOGGLE
}
